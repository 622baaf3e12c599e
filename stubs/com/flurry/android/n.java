package com.flurry.android;

import android.content.Context;

/** Stand-in for the Flurry internal that t.java calls; only lets t.java compile. */
final class n {
    static final String a = "FlurryAgent";

    static void access$4400(n owner, Context context, String url) {
    }

    long i() {
        return 0;
    }
}
