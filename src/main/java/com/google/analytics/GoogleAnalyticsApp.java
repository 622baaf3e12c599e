/*
 * Wraps a Google Analytics tracker shared through static fields. The constructor creates the
 * tracker from a resource id. It then enables exception reporting, advertising-id collection and
 * automatic activity tracking, and sends a first screen view. Each static method posts its work to
 * the stored activity's UI thread. The constructor must therefore run before any of them.
 */
package com.google.analytics;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.welsalin.rockpaperscissors.R;

public class GoogleAnalyticsApp {

	static GoogleAnalytics analytics = null;
	static Tracker tracker = null;
	/**
	 * Used both to post work to the UI thread and to obtain the GoogleAnalytics singleton again
	 * later.
	 */
	protected static Activity app = null;

    @SuppressWarnings("deprecation")
	public GoogleAnalyticsApp(Activity application) {

    	app = application;


		analytics = GoogleAnalytics.getInstance(application);
		tracker = analytics.newTracker(application
								.getString(R.string.google_analytices_id));
    	tracker.enableExceptionReporting(true);
    	tracker.enableAdvertisingIdCollection(true);
    	tracker.enableAutoActivityTracking(true);

		// The first hit sets custom dimension index 1 to null.
		tracker.send(new HitBuilders.ScreenViewBuilder()
        		.setCustomDimension(1, null).build());

    	}


    /**
     * The float value is cast to long, which truncates toward zero: 2.9f becomes 2 and -1.5f
     * becomes -1.
     */
    @SuppressWarnings("deprecation")
	public static void sendEvent(final String category,final String action,final String label,final float value) {

    	app.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				tracker.send(new HitBuilders.EventBuilder()
		   			 .setCategory(category)
		   			 .setAction(action)
		   			 .setLabel(label)
		   			 .setValue((long) value)
		   			 .build());
				}
    	});

    }

    public static void sendView(final String appScreen) {

    	app.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The screen name stays set on the shared tracker, so later screen views from
				// setDispatchPeriod and dispatch carry it too.
				tracker.setScreenName(appScreen);
				tracker.send(new HitBuilders.ScreenViewBuilder().build());
				}
    	});

    }

    /**
     * Sets the local dispatch period in seconds, then also sends a screen view hit.
     */
    public static void setDispatchPeriod(final int time) {

    	app.runOnUiThread(new Runnable() {

    		@Override
    		public void run() {
    			GoogleAnalytics.getInstance(app).setLocalDispatchPeriod(time);
				tracker.send(new HitBuilders.ScreenViewBuilder().build());
    			}
    		});

    }


    @SuppressWarnings("deprecation")
	public static void dispatch() {

    	app.runOnUiThread(new Runnable() {

    		@Override
    		public void run() {

    			// Flushes queued hits first. The screen view sent next is queued after that flush.
    			GoogleAnalytics.getInstance(app).dispatchLocalHits();
				tracker.send(new HitBuilders.ScreenViewBuilder().build());

    			}
    		});

    }

}
