/*
 * A Runnable that NativeUtils.inCloudLoad posts to the UI thread. If the player is signed in, it
 * passes key to the activity's inCloudLoad. Otherwise it shows the sign-in alert.
 */
package com.google.game.center.activity;

import com.welsalin.rockpaperscissors.R;

final class CloudLoadTask implements Runnable {
    final int key;

    CloudLoadTask(int key) {
        this.key = key;
    }

    @Override
    public void run() {
        if (NativeUtils.isSignedIn()) {
            NativeUtils.app.inCloudLoad(key);
        } else {
            String title = NativeUtils.context.getResources().getString(
                    R.string.gamehelper_alert);
            NativeUtils.displayAlert(title);
        }

    }
}
