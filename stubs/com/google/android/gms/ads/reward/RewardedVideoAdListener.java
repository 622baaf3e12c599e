package com.google.android.gms.ads.reward;

/** Stand-in for Google Mobile Ads (not served): the steps a rewarded video reports. */
public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewarded();

    void onRewardedVideoAdClosed();
}
