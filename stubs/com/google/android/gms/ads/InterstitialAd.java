package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads (not served): a full-screen ad that loads, is shown and closes,
 * reporting each step to its listener on the main thread. It serves no real ad; {@link #shown}
 * counts the ads shown and {@link #requests} the loads asked for.
 */
public class InterstitialAd {
    public static int shown = 0;
    public static int requests = 0;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        requests++;
        final boolean fail = AdRequest.failing;
        main.post(new Runnable() {
            public void run() {
                loaded = !fail;
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                } else {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        shown++;
        if (listener != null) {
            listener.onAdOpened();
        }
        main.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
