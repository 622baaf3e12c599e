package com.video.ads;

public class VungleNative {

	/**
	 * Implemented in native code; called on the GL thread when a Vungle ad ends.
	 */
	public static native void setVungleNative(final boolean result);

}
