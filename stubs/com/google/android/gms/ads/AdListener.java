package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (not served): the steps an ad reports to its listener.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
