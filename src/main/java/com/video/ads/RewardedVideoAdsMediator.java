package com.video.ads;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class RewardedVideoAdsMediator {
	
	protected static Activity app;

	protected static RewardedVideoAd mAd;
	protected static Handler handlerThread;

	
	protected static boolean isVideoLoaded = false;
	protected static boolean isVideoRewarded = false;
	
	
	protected static int MESSAGE_TYPE_PLAY = 0x1;
	protected static int MESSAGE_TYPE_LOAD = 0x2;
	
	protected static RewardedVideoAdListener rewardedVideoAdListener;
	
	/**
	 * The activity goes into a static field, so the most recently constructed mediator's activity
	 * is the one all static methods share.
	 */
	public RewardedVideoAdsMediator(Activity activity) {
		
		app = activity;

	}
	
	public static void loadRewardedVideoAd() {
		
	}
	
	public static void playRewardVideoAds() {
		
	}
	
	/**
	 * This reports only the isVideoLoaded flag and does not query the ad itself.
	 */
	public static boolean isRewardVideoAdsAvailable() {
		return isVideoLoaded;
	}
}
