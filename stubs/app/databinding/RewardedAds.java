package app.databinding;

import android.content.Context;

/**
 * Stand-in for the ad service's rewarded ads entry point (ads are not rebuilt).
 */
public final class RewardedAds {
    private RewardedAds() {
    }

    public static RewardedAd create(Context context) {
        return new RewardedAd();
    }
}
