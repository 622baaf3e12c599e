package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry agent that b.java and d.java call. Nothing in this project starts those
 * Runnables, so this only lets them compile.
 */
public final class FlurryAgent {

    static void access$4400(FlurryAgent agent, Context context) {
    }

    static void access$4900(FlurryAgent agent, Context context, boolean enabled) {
    }
}
