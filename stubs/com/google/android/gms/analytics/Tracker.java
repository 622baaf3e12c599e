package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics (not served): queues each hit with the tracking id and the current
 * screen name in its GoogleAnalytics.
 */
public class Tracker {
    private final GoogleAnalytics analytics;
    private final String trackingId;
    private String screenName;
    public boolean exceptionReporting, advertisingIdCollection, autoActivityTracking;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enable) {
        exceptionReporting = enable;
    }

    public void enableAdvertisingIdCollection(boolean enable) {
        advertisingIdCollection = enable;
    }

    public void enableAutoActivityTracking(boolean enable) {
        autoActivityTracking = enable;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Only adds the hit to the shared GoogleAnalytics queue, whereas the real Tracker hands hits
     * to its dispatcher for sending.
     */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(params);
        hit.put("&tid", trackingId);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        analytics.queue.add(hit);
    }
}
