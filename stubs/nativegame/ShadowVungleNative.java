package nativegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native game's side of VungleNative: see NativeGame. */
@Implements(com.video.ads.VungleNative.class)
public class ShadowVungleNative {
    @Implementation
    protected static void setVungleNative(boolean result) {
        NativeGame.record("VungleNative.setVungleNative", result);
    }
}
