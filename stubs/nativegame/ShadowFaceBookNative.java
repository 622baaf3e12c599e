/*
 * Records share and invite results; real bodies never run.
 */
package nativegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native game's side of FaceBookNative: see NativeGame. */
@Implements(com.facebook.FaceBookNative.class)
public class ShadowFaceBookNative {
    @Implementation
    protected static void facebookShareDidComplete(boolean result) {
        NativeGame.record("FaceBookNative.facebookShareDidComplete", result);
    }

    @Implementation
    protected static void facebookInviteDidComplete(boolean result) {
        NativeGame.record("FaceBookNative.facebookInviteDidComplete", result);
    }
}
