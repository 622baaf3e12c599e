package nativegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native game's side of GameCenterNative: see NativeGame. */
@Implements(com.google.game.center.GameCenterNative.class)
public class ShadowGameCenterNative {
    @Implementation
    protected static void localPlayerConnectionStateChanged(boolean isAuthenticated) {
        NativeGame.record("GameCenterNative.localPlayerConnectionStateChanged", isAuthenticated);
    }
}
