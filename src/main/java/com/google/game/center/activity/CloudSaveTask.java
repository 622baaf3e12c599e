/*
 * A Runnable that NativeUtils.inCloudSaveOrUpdate posts to the UI thread. If the player is signed
 * in, it passes the key and bytes to the activity's inCloudSaveOrUpdate. Otherwise it shows the
 * sign-in alert.
 */
package com.google.game.center.activity;

import com.welsalin.rockpaperscissors.R;

final class CloudSaveTask implements Runnable {
    final int key;
    final byte[] app_state;

    CloudSaveTask(int key, byte[] app_state) {
        this.key = key;
        // Keeps the caller's array reference, so changes made to it before run() executes are what
        // gets saved.
        this.app_state = app_state;
    }

    @Override
    public void run() {
        if (NativeUtils.isSignedIn()){
            NativeUtils.app.inCloudSaveOrUpdate(key, app_state);
        }else {
            String title = NativeUtils.context.getResources().getString(
                    R.string.gamehelper_alert);
            NativeUtils.displayAlert(title);
        }

    }
}
