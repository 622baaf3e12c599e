package com.google.android.gms.games;

/** Stand-in for Google Play games services (not served): status codes its listeners receive. */
public final class GamesStatusCodes {
    public static final int STATUS_OK = 0;
    public static final int STATUS_REAL_TIME_CONNECTION_FAILED = 7000;
}
