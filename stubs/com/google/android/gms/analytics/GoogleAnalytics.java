package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Analytics (not served): keeps the hits that trackers send in a local queue
 * until {@link #dispatchLocalHits()} moves them to {@link #dispatched}. Nothing leaves the machine.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public final List<Map<String, String>> queue = new ArrayList<Map<String, String>>();
    public final List<Map<String, String>> dispatched = new ArrayList<Map<String, String>>();
    public int localDispatchPeriod = 1800;

    public static GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    public void setLocalDispatchPeriod(int seconds) {
        localDispatchPeriod = seconds;
    }

    public void dispatchLocalHits() {
        dispatched.addAll(queue);
        queue.clear();
    }
}
