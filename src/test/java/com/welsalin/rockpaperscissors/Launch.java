package com.welsalin.rockpaperscissors;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.os.Looper;

import com.facebook.ShadowGraphRequest;
import com.google.game.center.activity.NativeUtils;
import com.google.game.center.activity.UtilActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import nativegame.NativeGame;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Starts the app as the launcher does, after what an installer grants, and runs its threads. */
public final class Launch {

    public static UtilActivity start() {
        NativeGame.calls.clear();
        NativeGame.threads.clear();
        ShadowGraphRequest.requests.clear();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(permission.INTERNET, permission.ACCESS_NETWORK_STATE, permission.VIBRATE,
                permission.WRITE_EXTERNAL_STORAGE);
        // This host has no Play services for the Facebook SDK to bind to.
        app.declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        UtilActivity activity = Robolectric.buildActivity(UtilActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Runs the UI and GL threads until the condition holds (10 s at most). */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            settle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out; native calls: " + NativeGame.calls);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs what the UI and GL threads have queued, twice over, for work that hands on. */
    public static void settle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            CountDownLatch gl = new CountDownLatch(1);
            NativeUtils.app.runOnGLThread(gl::countDown);
            try {
                gl.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
