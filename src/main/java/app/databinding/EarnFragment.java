/*
 * Shows a list of offers fetched through AddShow.handleCall with the number 10012 and opens an
 * offer's link when its row is tapped. onCreateView inflates the binding and calls setupViews.
 * setupViews wires the back button, loads a banner ad, attaches OfferAdapter to the RecyclerView
 * and only then calls loadOffers. The load callback parses the reply with Gson into the shared
 * offers list and notifies the adapter, which reads that same list for its item count and its
 * rows. The adapter has to exist before loadOffers runs, because onLoaded calls
 * adapter.notifyDataSetChanged.
 */
package app.databinding;

import add.Native.com.admodule.AddShow;
import add.Native.com.admodule.ErrorListner;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kingdomcash.earnmoney.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class EarnFragment extends BaseFragment {
    FragmentEarnBinding binding;
    /**
     * Nothing in this class puts entries into this map, so loadOffers sends an empty map.
     */
    HashMap<String, String> params = new HashMap<>();
    /**
     * Shared by the load callback, which fills it, and OfferAdapter, which reads rows from it by
     * position.
     */
    ArrayList<CoinListResponse.CoinItem> offers = new ArrayList<>();
    /**
     * Created in setupViews before loadOffers is called, so the callback always finds an adapter
     * to notify.
     */
    private OfferAdapter adapter;

    /**
     * Empties the list, then fetches offers with the given params and adds the parsed items. The
     * progress dialog is dismissed on both success and failure. The list is emptied first, so a
     * view made again for this screen shows each offer once.
     */
    private void loadOffers(HashMap<String, String> params) {
        offers.clear();
        final Dialog dialog = AppUtils.createProgressDialog(getActivity());
        dialog.show();
        // handleCall reports back through ErrorListner, calling either onFailed or onLoaded with
        // the reply text.
        new AddShow().handleCall(getActivity(), 10012, params, new ErrorListner() {
            @Override
            public void onFailed(String message) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Appending "" turns a null message into the text "null", so the log call always
                // receives a string.
                Log.d("onFailed", message + "");
            }

            @Override
            public void onLoaded(String message) {
                Log.e("callofferApi", "onLoaded" + message);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    Gson gson = new Gson();
                    CoinListResponse coinResponse = gson.fromJson(message, CoinListResponse.class);
                    // Invalid JSON or missing data throws inside this try and is only logged, so
                    // the list stays empty.
                    offers.addAll(coinResponse.getData());
                    // The RecyclerView re-reads getItemCount and rebinds rows only after this
                    // notification.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ViewBinder.inflate(inflater, R.layout.fragment_earn, container, false);
        setupViews();
        return binding.getRoot();
    }

    private void setupViews() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        binding.adView.loadAd(adRequest);
        // The adapter is built and attached before loadOffers, since the load callback notifies
        // it.
        adapter = new OfferAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        loadOffers(params);
    }

    public class OfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof OfferViewHolder) {
                OfferViewHolder offerHolder = (OfferViewHolder) holder;
                // Each row reads its offer from the shared list at the bound position.
                offerHolder.titleView.setText(offers.get(position).getName());
                offerHolder.detailView.setText(offers.get(position).getDetail());
                offerHolder.dateView.setText(offers.get(position).getCreatedDate());
                offerHolder.coinView.setText(offers.get(position).getCoin().trim());
                // While the image loads, the header drawable is shown; the same drawable stays if
                // loading fails.
                Picasso.with(getActivity())
                        .load(offers.get(position).getImage())
                        .placeholder(R.drawable.bg_header_coin)
                        .error(R.drawable.bg_header_coin)
                        .into(offerHolder.avatar);
                // A new listener is set on every bind. It looks up the offer at click time, using
                // the position captured when the row was bound.
                offerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String link = offers.get(position).getLink();
                        // ACTION_VIEW with the parsed URI lets the system pick an app that can
                        // open the link.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int offerType) {
            // attachToParent is false because the RecyclerView attaches rows itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_offer, parent, false);
            return new OfferViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return offers.size();
        }

        /**
         * Looks up the row's views once per inflated row, so binding a recycled row does not call
         * findViewById again.
         */
        public class OfferViewHolder extends RecyclerView.ViewHolder {
            ImageView avatar;
            TextView titleView;
            TextView detailView;
            TextView dateView;
            TextView coinView;

            public OfferViewHolder(View view) {
                super(view);
                avatar = view.findViewById(R.id.img_appimage);
                titleView = view.findViewById(R.id.txt_title);
                detailView = view.findViewById(R.id.txt_detail);
                dateView = view.findViewById(R.id.txt_date);
                coinView = view.findViewById(R.id.txt_coin);
            }
        }
    }
}
