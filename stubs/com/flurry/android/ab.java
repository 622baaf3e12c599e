package com.flurry.android;

import android.content.Context;

/** Stand-in for the Flurry internal that t.java reads; only lets t.java compile. */
final class ab {
    String a;
    Context b;
    z c;
    n d;
}
