package com.vungle.publisher;

import android.content.Context;

/**
 * Stand-in for the Vungle publisher SDK (not served): init makes one plain ad playable, and playAd
 * plays it through the registered listeners (start, view, end) at once. No video is shown and no
 * server is reached. {@link #played} keeps the config of each play.
 */
public class VunglePub {
    public static final int VIDEO_MILLIS = 15000;
    private static VunglePub instance;

    private EventListener[] listeners = new EventListener[0];
    private boolean playable;
    public String appId;
    public final java.util.List<AdConfig> played = new java.util.ArrayList<AdConfig>();

    public static VunglePub getInstance() {
        if (instance == null) {
            instance = new VunglePub();
        }
        return instance;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
        playable = true;
    }

    public void setEventListeners(EventListener... listeners) {
        this.listeners = listeners;
        for (EventListener listener : listeners) {
            listener.onAdPlayableChanged(playable);
        }
    }

    public void playAd() {
        playAd(new AdConfig());
    }

    public void playAd(AdConfig config) {
        if (!playable) {
            for (EventListener listener : listeners) {
                listener.onAdUnavailable("No ad is loaded");
            }
            return;
        }
        playable = false;
        played.add(config);
        for (EventListener listener : listeners) {
            listener.onAdStart();
            listener.onVideoView(true, VIDEO_MILLIS, VIDEO_MILLIS);
            listener.onAdEnd(true, false);
        }
    }
}
