/*
 * Sets up AdMob ads for the activity held in BaseInstance.app: two smart banners, one pinned to
 * the top and one to the bottom, plus one interstitial. It also exposes static entry points that
 * native game code calls to show those ads. The constructor reads the ad unit ids from string
 * resources. When ConfigUtils.chekAplicationVersion() passes, it builds one shared AdListener,
 * then creates both banners and the interstitial on the UI thread. Interstitial close and
 * load-failure events go back to native code through ADSHelperNative on the GL thread. Every
 * static method uses the static views and the interstitial, so the constructor must have run
 * first.
 */
package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.base.instance.BaseInstance;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.game.center.activity.ConfigUtils;
import com.google.game.center.activity.NativeUtils;
import com.welsalin.rockpaperscissors.R;

public class ADSHelper {

	/**
	 * Both banners are added hidden. setVisibleAdmobJNI shows at most one of them at a time.
	 */
	private static AdView adViewTop, adViewBottom;
	/**
	 * Set by showIntertitialSecondaryJNI and cleared in onAdClosed. Both branches there call
	 * intertitialLoad, so the flag changes nothing else.
	 */
	protected static boolean secondaryShow = false;
    /**
     * Set true by the show methods and false by optOutIntertitial(). It is read only in
     * onAdLoaded.
     */
    protected static boolean optOutIntertitial = true;
    /**
     * Mirrors the last visibility request that passed the version check. isBanerViewShowed reports
     * it.
     */
    protected static boolean isShowBanerView = false;
    /**
     * One interstitial object is reused: each loadAd call replaces the ad it holds.
     */
    private static InterstitialAd myInterstitial;
    private static String AD_UNIT_INTERTITIAL_ID,ADMOB_ID;
    /**
     * Assigned only when the constructor's version check passes. Otherwise Interstitial attaches a
     * null listener.
     */
    protected static AdListener adListener;
    private static final String LOG_TAG = "InterstitialSample"; 


	/**
	 * Ids are read before the try block, so a missing resource throws out of the constructor
	 * instead of reaching the catch.
	 */
	@SuppressWarnings("deprecation")
	public ADSHelper(final Activity act) {

		// Load the ad unit ids
		AD_UNIT_INTERTITIAL_ID = act.getString(R.string.interstitial_id);
		ADMOB_ID = act.getString(R.string.admob_id);

		try {

			if (ConfigUtils.chekAplicationVersion()) {
				adListener = new AdListener() {

					@Override
					public void onAdLoaded() {
						if (!optOutIntertitial) {
						}
					}

					@Override
					public void onAdClosed() {
						// Native callbacks are posted to the GL thread, not run on the thread that
						// delivers the ad event.
						NativeUtils.app.runOnGLThread(new Runnable() {
							public void run() {
								ADSHelperNative.interstitialDidDismissScreen();
							}
						});
						// The ad just closed has been consumed, so intertitialLoad normally falls
						// through to its else branch and requests the next one.
						if (secondaryShow) {
							 secondaryShow = false;
							 intertitialLoad();
						} else {
							intertitialLoad();
						}	    				
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						NativeUtils.app.runOnGLThread(new Runnable() {
							public void run() {
								ADSHelperNative.interstitialDidFail();
							}
						});
					}
				};

			}

			// Views must be created and added on the UI thread. The version check is repeated
			// inside because it runs later.
			BaseInstance.app.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (ConfigUtils.chekAplicationVersion()) {
						adMobTop();
                        adMobBottom();
                        Interstitial();
					}
				}

			});

		} catch (Exception e) {
			// Any exception from setup is only logged, under an empty tag, so the ads may be
			// partly built.
			Log.d("", "error: " + e);
		}

	}


	/**
	 * Builds the top banner full width with gravity TOP and CENTER_HORIZONTAL, starts loading it
	 * at once, overlays it on the content, then hides it.
	 */
	@SuppressWarnings("deprecation")
	public static void adMobTop() {

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;

		adViewTop = new AdView(BaseInstance.app);
		adViewTop.setAdSize(AdSize.SMART_BANNER);
		adViewTop.setAdUnitId(ADMOB_ID);
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();		
		adViewTop.loadAd(adRequestBuilder.build());
        BaseInstance.app.addContentView(adViewTop, params);
		// Hidden after loadAd, so the ad loads in the background and can appear without delay when
		// setVisibleAdmobJNI shows it.
		adViewTop.setVisibility(View.GONE);
	}


    /**
     * Same as adMobTop, but anchored to the bottom edge.
     */
    @SuppressWarnings("deprecation")
    public static void adMobBottom() {

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;

        adViewBottom = new AdView(BaseInstance.app);
        adViewBottom.setAdSize(AdSize.SMART_BANNER);
        adViewBottom.setAdUnitId(ADMOB_ID);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adViewBottom.loadAd(adRequestBuilder.build());
        BaseInstance.app.addContentView(adViewBottom, params);
        adViewBottom.setVisibility(View.GONE);
    }


	/*
	 * IntertitialAds
	 */


    public void Interstitial() { 
       // Creates the interstitial and starts its first load. The listener is attached after
       // loadAd.
       myInterstitial = new InterstitialAd(BaseInstance.app); 
       myInterstitial.setAdUnitId(AD_UNIT_INTERTITIAL_ID); 
       AdRequest.Builder adRequestBuilder = new AdRequest.Builder(); 
       adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB"); 
       myInterstitial.loadAd(adRequestBuilder.build()); 
       myInterstitial.setAdListener(adListener);
    	}


	/**
	 * Shows the interstitial only if one is ready; otherwise it just requests one. onAdLoaded does
	 * nothing, so the requested ad is not shown when it arrives. It waits for the next call.
	 */
	public static void intertitialLoad() {
        if (myInterstitial.isLoaded()) { 
            myInterstitial.show(); 
        } 
        else { 
            // Request a new ad if one isn't already loaded 
        	AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        	adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB"); 
        	myInterstitial.loadAd(adRequestBuilder.build()); 
       } 
	}

	
	/**
	 * Example: visible=true, onTop=false shows the bottom banner, hides the top one and sets the
	 * flag. visible=false hides both, whatever onTop is.
	 */
	public static void  setVisibleAdmobJNI(final boolean visible, final boolean onTop)
	{
		
		BaseInstance.app.runOnUiThread(new Runnable() {
	
	
			 public void run() {
				 if (ConfigUtils.chekAplicationVersion()) {

						if (visible) {
							 // The flag is changed only inside the version check, so a failed
							 // check leaves it and the banners untouched.
							 isShowBanerView = true;
							 if (onTop) {
								 adViewTop.setVisibility(View.VISIBLE);
								 adViewBottom.setVisibility(View.GONE);
							 } else {
								 adViewBottom.setVisibility(View.VISIBLE);
								 adViewTop.setVisibility(View.GONE);
								 
							 }
						} else {
							 isShowBanerView = false;
							 adViewTop.setVisibility(View.GONE);
							 adViewBottom.setVisibility(View.GONE);
						}
					}
			 }
			 });
	}

	/**
	 * Same show-or-request logic as intertitialLoad, but it runs on the calling thread with no
	 * version check.
	 */
	public static void interstetialOptOut() {
		if (myInterstitial.isLoaded()) { 
            myInterstitial.show(); 
        } 
        else { 
            // Request a new ad if one isn't already loaded 
        	AdRequest.Builder adsBuilder = new AdRequest.Builder();
        	adsBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB"); 
        	myInterstitial.loadAd(adsBuilder.build()); 
       } 
	}


	/**
	 * The flag is set on the caller's thread at once. The show attempt is posted to the UI thread.
	 */
	public static void  showIntertitialJNI()
	{
		optOutIntertitial = true;
	
		BaseInstance.app.runOnUiThread(new Runnable() {
	
	
			 public void run() {
				 if (ConfigUtils.chekAplicationVersion()) {
				 	intertitialLoad();
				 }
			 }
		 		});
	}	


 	/**
 	 * Marks the show as secondary so onAdClosed resets secondaryShow when this ad closes.
 	 */
 	public static void  showIntertitialSecondaryJNI() {
 		secondaryShow = true; 
        optOutIntertitial = true;
 		BaseInstance.app.runOnUiThread(new Runnable() {
 
 							 public void run() {
 								 if (ConfigUtils.chekAplicationVersion()) {
 								 	intertitialLoad();
 								 }
 							 }
 					});
 	}


	/**
	 * Only clears the flag. An ad already loaded or requested is not cancelled.
	 */
	public static void optOutIntertitial() {
		optOutIntertitial = false;

	}


	public static boolean isBanerViewShowed() {
		return isShowBanerView;
	}


}
