package com.google.android.gms.games.multiplayer.realtime;

/** Stand-in for Google Play games services (not served). */
public interface RealTimeMessageReceivedListener {
    void onRealTimeMessageReceived(RealTimeMessage message);
}
