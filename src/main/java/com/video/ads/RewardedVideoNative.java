/*
 * Declares the native entry point that receives the reward result for each closed video.
 */
package com.video.ads;

public class RewardedVideoNative {

	public static native void setRewardVideoNative(final boolean rewarded);

}
