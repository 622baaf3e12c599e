/*
 * Sets up a shared Vungle publisher with the app id string resource and keeps a static
 * availability flag that event callbacks update. The constructor must run first. It stores the
 * activity, app id, config and listener, then calls LoadVideoAds, which initialises the publisher
 * and registers the listener. Play requests are posted to the GL thread. When an ad ends, native
 * code is told true on the GL thread and LoadVideoAds runs again.
 */
package com.video.ads;

import android.app.Activity;

import com.google.game.center.activity.NativeUtils;
import com.welsalin.rockpaperscissors.R;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class VungleVideoAds {

	protected static Activity app;
	protected static String app_id;
	protected static VunglePub vunglePub;
	/**
	 * The flag follows the latest event: start, view and playable true set it, while end,
	 * unavailability and playable false clear it.
	 */
	protected static boolean isAvailability = false;
	protected static AdConfig overrideConfig;
	private static EventListener vungleListener;
	
    public VungleVideoAds(Activity activity) {
    
    	app = activity;
    	app_id = app.getString(R.string.vungle_app_id);
    	vunglePub = VunglePub.getInstance();
    	overrideConfig = new AdConfig();
    	
    	vungleListener = new EventListener() {

            @Override
            public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {

                isAvailability = false;
                
        		NativeUtils.app.runOnGLThread(new Runnable() {
        			public void run() {
        				// This passes true in every case; the view-success and click flags are not
        				// forwarded.
        				VungleNative.setVungleNative(true);
        				LoadVideoAds();
        			}
        		}); 
            }

            @Override
            public void onAdStart() {
            	isAvailability = true;
            }

            @Override
            public void onAdUnavailable(String reason) {
            	isAvailability = false;
            }

            @Override
            public void onAdPlayableChanged(boolean isAdPlayable) {
            	isAvailability = isAdPlayable;
            }

            @Override
            public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
            	isAvailability = true;
            } 
        };
        
        LoadVideoAds(); 
    }
    
    public static void LoadVideoAds()
    {
        // This call uses the static app and app_id, so it depends on the constructor having set
        // them.
        vunglePub.init(app, app_id);
        vunglePub.setEventListeners(vungleListener);
        
        // Sound is enabled only on overrideConfig, which vungleOption uses; vunglePlayVideo plays
        // without this config.
        overrideConfig.setSoundEnabled(true);
    }
    
    public static void vunglePlayVideo() {
    	
		NativeUtils.app.runOnGLThread(new Runnable() {
			public void run() {
				vunglePub.playAd();
			}
		}); 
	}

    public static void vungleOption() {
    	
		NativeUtils.app.runOnGLThread(new Runnable() {
			public void run() {
				vunglePub.playAd(overrideConfig);
			}
		}); 
	}
    
    
    public static boolean isVungleAvailability(){
    	return isAvailability;
    }
	
	
}
