package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for Google Play services' API client (not served). Connecting signs this device's one
 * local player in to the games stand-in (com.google.android.gms.games.Games); there are no account
 * screens and no server.
 */
public class GoogleApiClient {
    public static final String LOCAL_PLAYER_ID = "local_player";

    private boolean connected;

    public GoogleApiClient(Context context) {
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
