/*
 * Native hooks that ADSHelper calls on the GL thread when an interstitial fails to load or is
 * dismissed.
 */
package com.google.ads;

public class ADSHelperNative{

	public static native void interstitialDidFail();
	public static native void interstitialDidDismissScreen();
}
