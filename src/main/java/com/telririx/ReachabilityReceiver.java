/*
 * Forwards each connectivity broadcast to native code as the status code that NetworkUtil reports.
 */
package com.telririx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.game.center.activity.NativeUtils;

public class ReachabilityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The status lookup and the native call are posted to the GL thread instead of running on
        // the thread that delivers the broadcast.
        NativeUtils.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                int code = NetworkUtil.getConnectivityStatus(context);

                ReachabilityReceiverNative.reachabilityReceiverChangeState(code);
            }

        });

    }
}
