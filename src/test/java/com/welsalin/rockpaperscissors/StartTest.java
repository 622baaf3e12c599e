/*
 * Checks what one launch sets up: the activity registered as both BaseInstance.app and
 * NativeUtils.app, exactly two AdView banners added to the content view and hidden, and a
 * screenview hit first in the analytics queue.
 */
package com.welsalin.rockpaperscissors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.base.instance.BaseInstance;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.game.center.activity.NativeUtils;
import com.google.game.center.activity.UtilActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchConfiguresEveryHelper() {
        UtilActivity activity = Launch.start();
        assertSame(activity, BaseInstance.app);
        assertSame(activity, NativeUtils.app);
        ViewGroup content = activity.findViewById(android.R.id.content);
        int banners = 0;
        // Counts only direct AdView children of the content view, and each one must be GONE.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AdView) {
                banners++;
                assertEquals(View.GONE, content.getChildAt(i).getVisibility());
            }
        }
        assertEquals(2, banners);
        assertEquals("screenview", GoogleAnalytics.getInstance(activity).queue.get(0).get("&t"));
        // Prints the banner count and the queued hits so a run's output shows the launch state.
        System.out.println("UtilActivity running: " + banners
                + " banners attached and hidden, analytics queue: " + GoogleAnalytics.getInstance(activity).queue);
    }
}
