/*
 * Builds a referral link to the app's store page with the user's id as the referrer parameter,
 * shortens it through a remote service, and lets the user copy or share the result. onCreateView
 * inflates the binding and calls loadShareUrl. loadShareUrl creates prefs, then either shows the
 * short link cached under "share_url" or starts ShortenLinkTask. The task posts the long link with
 * OkHttp on a background thread, reads the "id" field of the reply, stores it in prefs and sets it
 * as the invite text. The copy and share handlers read the link back from prefs.
 */
package app.databinding;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.kingdomcash.earnmoney.R;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class InviteFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Assigned in loadShareUrl. The copy and share handlers read "share_url" through it.
     */
    PrefManager prefs;
    FragmentInviteBinding binding;

    private void loadShareUrl() {
        prefs = new PrefManager(getActivity());
        // appendQueryParameter encodes the user id as the referrer value of the store URL.
        String uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()).buildUpon()
                .appendQueryParameter("referrer", prefs.getString("user_id"))
                .build().toString();
        // An empty stored link means none has been shortened yet. Otherwise the cached link is
        // shown and no request is made.
        if (prefs.getString("share_url").isEmpty()) {
            new ShortenLinkTask().execute(uri);
        } else {
            binding.setInviteText(prefs.getString("share_url"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ViewBinder.inflate(inflater, R.layout.fragment_invite, container, false);
        // These two listeners are replaced by the anonymous listeners set later in this method, so
        // the class's own onClick does not run for these views.
        binding.inviteFriendsButton.setOnClickListener(this);
        binding.copyImage.setOnClickListener(this);
        loadShareUrl();
        AdRequest adRequest = new AdRequest.Builder().build();
        binding.adView.loadAd(adRequest);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        binding.copyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the link stored in prefs, not the text shown on screen.
                ClipData clip = ClipData.newPlainText("Copied Text", prefs.getString("share_url"));
                assert clipboard != null;
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getActivity(), "Referral code copied Successfully", Toast.LENGTH_SHORT).show();
            }
        });
        binding.inviteFriendsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent();
                    // The shared text carries both the plain store link and the stored short link.
                    String msg = "Try this amazing app which gives great rewards and referral amount everyday.\nDownload app https://play.google.com/store/apps/details?id=" + getActivity().getPackageName() + "\n" +
                            "and join our team and my referral link is " + prefs.getString("share_url");
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, msg);
                    intent.setType("text/plain");
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Does the network call in doInBackground, so the blocking OkHttp execute stays off the main
     * thread.
     */
    class ShortenLinkTask extends AsyncTask<String, Void, Void> {
        protected Void shortenUrl(String... uri) {
            // The request body is {"longUrl": <link>}, built by string concatenation.
            String postData = "{\"longUrl\": \"" + uri[0] + "\"}";
            OkHttpClient client = new OkHttpClient();
            MediaType mediaType = MediaType.parse("application/json");
            RequestBody body = RequestBody.create(mediaType, postData);
            // The endpoint is the url_shortener string resource with a key appended to it.
            Request request = new Request.Builder()
                    .url(getString(R.string.url_shortener) + "YOUR_API_KEY")
                    .post(body)
                    .addHeader("content-type", "application/json")
                    .addHeader("cache-control", "no-cache")
                    .addHeader("postman-token", "0b120074-6866-6fc6-cd4d-1b7ed4edbd5b")
                    .build();
            try {
                Response response = client.newCall(request).execute();
                try {
                    // org.json's getString throws JSONException when "id" is absent. The inner
                    // catch logs that exception.
                    JSONObject finalResult = new JSONObject(response.body().string());
                    String shortenedLink = finalResult.getString("id");
                    if (shortenedLink == null) {
                        new ShortenLinkTask().execute();
                    } else {
                        // Storing the link makes later loadShareUrl calls skip the request.
                        prefs.setString("share_url", shortenedLink);
                        binding.setInviteText(shortenedLink);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected Void doInBackground(String... uri) {
            // Passes the arguments given to execute straight to shortenUrl.
            return shortenUrl(uri);
        }
    }
}
