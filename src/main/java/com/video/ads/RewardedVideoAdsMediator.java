/*
 * Wraps one shared rewarded video ad behind static methods. The constructor must run first,
 * because it creates the ad, its listener and a main-looper handler. After that,
 * loadRewardedVideoAd and playRewardVideoAds post messages that the handler turns into loadAd and
 * show calls. Listener callbacks keep static loaded and rewarded flags. When a video closes, the
 * rewarded flag is captured and reset, the result is handed to native code on the GL thread, and a
 * new load is requested.
 */
package com.video.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.game.center.activity.NativeUtils;
import com.welsalin.rockpaperscissors.R;

public class RewardedVideoAdsMediator {
	
	protected static Activity app;

	protected static RewardedVideoAd mAd;
	protected static Handler uiHandler;

	
	/**
	 * These flags are written only by listener callbacks; isVideoLoaded is what
	 * isRewardVideoAdsAvailable returns.
	 */
	protected static boolean isVideoLoaded = false;
	protected static boolean isVideoRewarded = false;
	
	
	protected static int MESSAGE_TYPE_PLAY = 0x1;
	protected static int MESSAGE_TYPE_LOAD = 0x2;
	
	protected static RewardedVideoAdListener rewardedVideoAdListener;
	
	public RewardedVideoAdsMediator(Activity activity) {
		
		app = activity;
		mAd = MobileAds.getRewardedVideoAdInstance(activity);

		rewardedVideoAdListener = new RewardedVideoAdListener() {

			@Override
			public void onRewardedVideoAdLoaded() {
				isVideoLoaded = true;
			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int errorCode) {
				isVideoLoaded = false;
			}

			@Override
			public void onRewarded() {
				isVideoRewarded = true;
			}

			@Override
			public void onRewardedVideoAdClosed() {
				// The reward is reported to native code on the GL thread, then the next video loads.
				isVideoLoaded = false;
				// The value is captured before the reset because the runnable runs later, when the
				// field would already read false.
				final boolean rewarded = isVideoRewarded;
				isVideoRewarded = false;
				NativeUtils.app.runOnGLThread(new Runnable() {
					public void run() {
						RewardedVideoNative.setRewardVideoNative(rewarded);
					}
				});
				// Reloading here keeps a fresh video queued after every close, whether or not a
				// reward was earned.
				loadRewardedVideoAd();
			}
		};
		mAd.setRewardedVideoAdListener(rewardedVideoAdListener);

		// Callers may be on the GL thread, so loading and playing run on the UI thread.
		uiHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == MESSAGE_TYPE_LOAD) {
					mAd.loadAd(app.getString(R.string.rewarded_video_id), new AdRequest.Builder().build());
				} else if (msg.what == MESSAGE_TYPE_PLAY && mAd.isLoaded()) {
					mAd.show();
				}
			}
		};
	}
	
	/**
	 * These methods use uiHandler, which the constructor creates, so they throw
	 * NullPointerException if no instance has been built.
	 */
	public static void loadRewardedVideoAd() {
		uiHandler.sendEmptyMessage(MESSAGE_TYPE_LOAD);
	}
	
	public static void playRewardVideoAds() {
		uiHandler.sendEmptyMessage(MESSAGE_TYPE_PLAY);
	}
	
	public static boolean isRewardVideoAdsAvailable() {
		return isVideoLoaded;
	}
}
