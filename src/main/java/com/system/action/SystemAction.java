/*
 * Static helpers for device vibration and for reading the app's version code, each using the
 * BaseInstance.app context.
 */
package com.system.action;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Vibrator;

import com.base.instance.BaseInstance;

public class SystemAction {
    /**
     * Set only by startVibration, so stopVibration has nothing to cancel until startVibration has
     * run; the one-shot vibrator in vibration() is never stored here.
     */
    protected static Vibrator vibrator;


    public static void vibration() {

        Vibrator v = (Vibrator) BaseInstance.app.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(200);
    }

    public static void startVibration() {

        // Vibrator patterns alternate off and on durations in milliseconds, so this is no delay,
        // 200 ms on, then no pause; repeat index 0 restarts from the first entry, so the buzz
        // continues until cancel is called.
        final long[] pattern = {0, 200, 0};
        vibrator = (Vibrator) BaseInstance.app.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(pattern, 0);
    }

    public static void stopVibration() {

        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    public static int getAppVersion() {
        Context cont = BaseInstance.app;

        PackageInfo pInfo = null;
        try {
            pInfo = cont.getPackageManager().getPackageInfo(cont.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }

        return pInfo.versionCode;
    }
}
