package app.databinding;

/**
 * Stand-in for the ad service's rewarded ad listener (ads are not rebuilt).
 */
public interface RewardedAdListener {
    void onAdLoaded(AdInfo adInfo);

    void onAdFailedToLoad(int errorCode);

    void onAdReady();

    void onAdOpened();

    void onAdClicked();

    void onAdRewarded();

    void onAdClosed();
}
