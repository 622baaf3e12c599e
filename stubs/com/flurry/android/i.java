package com.flurry.android;

/** Stand-in for the Flurry event that t.java builds; only lets t.java compile. */
final class i {
    i(byte type, long time) {
    }
}
