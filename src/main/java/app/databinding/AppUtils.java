/*
 * Holds shared string keys plus three static helpers: one builds a borderless progress dialog from
 * a layout resource, one sends a referral message through an ACTION_SEND intent, and one prepares
 * a long toast. Every helper needs a live Context, and the dialog and toast are returned unshown,
 * so the caller decides when to call show() and dismiss().
 */
package app.databinding;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.kingdomcash.earnmoney.R;

public class AppUtils {

    public static final String EMAIL = "email";
    public static final String NAME = "name";
    public static final String TOKEN = "token";
    public static final String SOCIAL_ID_KEY = "social_id";
    public static final String PAGE_KEY = "page";
    public static final String TYPE_KEY = "type";
    public static final String DESCRIPTION_KEY = "description";
    public static final String AMOUNT_KEY = "amount";
    public static final String TITLE_KEY = "title";
    public static final String SESSION_TOKEN_KEY = "token";
    public static final String NUMBER_KEY = "number";
    public static final String COIN_KEY = "coin";
    public static final String ADDRESS_KEY = "address";
    public static final String PLAY_STORE_URL_PREFIX = "https://play.google.com/store/apps/details?id=";
    public static final String SHARE_LINK_KEY = "SHARE_LINK";
    public static final String USER_ID_KEY = "user_id";
    public static final String LOGIN_SOCIAL_ID_KEY = "social_id";
    public static final String IS_LOGGED_IN_KEY = "is_loged_in";
    public static final String CURRENT_BALANCE_KEY = "current_balance";
    public static final String IS_SIGNUP_KEY = "is_signup";
    public static final String REFERRAL_KEY = "referral";
    public static final String BROWSER_KEY = "browser";
    public static final String SIGNUP_EMAIL_KEY = "email";
    public static final String SIGNUP_NAME_KEY = "name";
    /**
     * Process-wide mutable strings that start empty; any code can read or overwrite them, and they
     * are lost when the process dies.
     */
    public static String cachedStringOne="", cachedStringTwo = "", cachedStringThree = "";

    public static Dialog createProgressDialog(Context context) {
        final Dialog progress_dialog = new Dialog(context);
        // Must run before setContentView, since window features can't be requested after content
        // has been added.
        progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        progress_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        progress_dialog.setContentView(view);
        // getDimension returns pixels as a float for the current screen; the cast truncates, e.g.
        // 240.75 becomes 240.
        int dialogWidth = (int) context.getResources().getDimension(R.dimen._240sdp);
        int dialogHeight = (int) context.getResources().getDimension(R.dimen._220sdp);
        progress_dialog.getWindow().setLayout(dialogWidth, dialogHeight);
        // Taps outside no longer close it, but the back key still can because setCancelable is
        // left at its default.
        progress_dialog.setCanceledOnTouchOutside(false);
        return progress_dialog;
    }

    public static void shareReferralLink(Context context, String referralLink, String linkToApp) {
        Intent sendIntent;
        try {
            String shareBody = "Try this amazing app which gives great rewards and referral amount everyday.\n" +
                    "Download app " + linkToApp + "\n" +
                    "and join our team and my referral link is " + referralLink;


            sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            sendIntent.setType("text/plain");
            // No chooser is wrapped around the intent; if nothing can handle text/plain or the
            // start fails in another way, the exception is caught below and only printed, so the
            // user sees nothing.
            context.startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses LENGTH_LONG; the Toast is not shown here, so callers must call show() on it.
     */
    public static Toast makeToast(Context ctx, String text) {
        return Toast.makeText(ctx, text, Toast.LENGTH_LONG);
    }
}
