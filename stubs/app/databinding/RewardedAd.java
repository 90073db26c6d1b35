package app.databinding;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad service's rewarded ad (ads are not rebuilt). A load always succeeds,
 * reported on the main looper after the caller has set its listener; show() plays nothing and
 * reports the ad opened, rewarded and closed.
 */
public class RewardedAd {
    private RewardedAdListener listener;

    public void load(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(new AdInfo());
                listener.onAdReady();
            }
        });
    }

    public void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        listener.onAdOpened();
        listener.onAdRewarded();
        listener.onAdClosed();
    }
}
