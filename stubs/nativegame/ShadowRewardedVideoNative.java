package nativegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native game's side of RewardedVideoNative: see NativeGame. */
@Implements(com.video.ads.RewardedVideoNative.class)
public class ShadowRewardedVideoNative {
    @Implementation
    protected static void setRewardVideoNative(boolean rewarded) {
        NativeGame.record("RewardedVideoNative.setRewardVideoNative", rewarded);
    }
}
