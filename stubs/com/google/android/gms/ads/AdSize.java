package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (not served): a full-width banner's height in dp. */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(50);

    public final int height;

    public AdSize(int height) {
        this.height = height;
    }
}
