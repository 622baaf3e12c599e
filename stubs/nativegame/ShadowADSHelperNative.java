/*
 * Records ad callbacks in NativeGame; real bodies never run.
 */
package nativegame;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the native game's side of ADSHelperNative: see NativeGame. */
@Implements(com.google.ads.ADSHelperNative.class)
public class ShadowADSHelperNative {
    @Implementation
    protected static void interstitialDidFail() {
        NativeGame.record("ADSHelperNative.interstitialDidFail");
    }

    @Implementation
    protected static void interstitialDidDismissScreen() {
        NativeGame.record("ADSHelperNative.interstitialDidDismissScreen");
    }
}
