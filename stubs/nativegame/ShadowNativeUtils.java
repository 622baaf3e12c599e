/*
 * Records cloud notifications only; real bodies never run.
 */
package nativegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native game's side of NativeUtils: see NativeGame. */
@Implements(com.google.game.center.activity.NativeUtils.class)
public class ShadowNativeUtils {
    @Implementation
    protected static void notifyInCloudLoad() {
        NativeGame.record("NativeUtils.notifyInCloudLoad");
    }

    @Implementation
    protected static void notifyInCloudSavingOrUpdate() {
        NativeGame.record("NativeUtils.notifyInCloudSavingOrUpdate");
    }
}
