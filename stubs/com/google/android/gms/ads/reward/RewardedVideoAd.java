package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for Google Mobile Ads (not served): a rewarded video that loads, plays and closes,
 * reporting each step to its listener on the main thread. It serves no real video. A viewer who
 * skips (a run sets {@link #skipping}) closes it without a reward.
 */
public class RewardedVideoAd {
    public static boolean skipping = false;

    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;
    public String adUnitId;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        this.adUnitId = adUnitId;
        final boolean fail = AdRequest.failing;
        main.post(new Runnable() {
            public void run() {
                loaded = !fail;
                if (fail) {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                } else {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (!skipping) {
            listener.onRewarded();
        }
        listener.onRewardedVideoAdClosed();
    }
}
