package com.flurry.android;

/** Stand-in for the Flurry log and event sink that t.java calls; only lets t.java compile. */
final class z {
    static void d(String tag, String message) {
    }

    void a(i event) {
    }
}
