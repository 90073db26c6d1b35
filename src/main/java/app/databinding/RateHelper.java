package app.databinding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks the user to rate the app. "Rate now" is remembered, so the question is not asked again
 * until reset().
 */
public class RateHelper {
    private static final String RATED_KEY = "rated";
    private final Activity activity;
    private final PrefManager prefs;
    private Callback callback;

    public RateHelper(Activity activity) {
        this.activity = activity;
        this.prefs = new PrefManager(activity);
    }

    public void reset() {
        prefs.setBoolean(RATED_KEY, false);
    }

    /**
     * Keeps the callback and asks at once, unless the user has already rated.
     */
    public void setCallback(Callback callback) {
        // The dialog's button reads this field when tapped, so a later setCallback replaces the
        // callback of a dialog already shown. "Later" stores nothing, so the next call asks again.
        this.callback = callback;
        if (!prefs.getBoolean(RATED_KEY)) {
            new AlertDialog.Builder(activity)
                    .setTitle("Rate us")
                    .setMessage("Enjoying the app? Please rate it on the store.")
                    .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.setBoolean(RATED_KEY, true);
                            // shouldRate() true means the caller opens the store itself; false
                            // lets the helper open it. The rated flag is stored first, whichever
                            // path follows.
                            if (!RateHelper.this.callback.shouldRate()) {
                                openStore();
                            }
                        }
                    })
                    .setNegativeButton("Later", null)
                    .show();
        }
    }

    private void openStore() {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.PLAY_STORE_URL_PREFIX + packageName)));
        }
    }

    public interface Callback {
        /**
         * @return true when the caller opens the store itself, false to let the helper open it.
         */
        boolean shouldRate();
    }
}
