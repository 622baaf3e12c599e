/*
 * Drives the banner, interstitial, rewarded-video and Vungle helpers under Robolectric and checks
 * their views, counters and native calls. calls() picks one class's entries out of
 * NativeGame.calls, fails if any of them came on a thread other than GLThread, and strips the
 * class prefix. Tests that change static switches such as AdRequest.failing or
 * InterstitialAd.shown reset them in finally blocks, so a failed assertion does not carry them
 * into later tests.
 */
package com.google.ads;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.video.ads.RewardedVideoAdsMediator;
import com.video.ads.VungleVideoAds;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VunglePub;
import com.welsalin.rockpaperscissors.Launch;

import java.util.ArrayList;
import java.util.List;

import nativegame.NativeGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** Native calls of one class, each checked to come on the GL thread. */
    private static List<String> calls(String cls) {
        List<String> out = new ArrayList<>();
        // Locked while reading because native calls can be appended from the GL thread; both lists
        // are read at the same index, as one call and its thread.
        synchronized (NativeGame.calls) {
            for (int i = 0; i < NativeGame.calls.size(); i++) {
                if (NativeGame.calls.get(i).startsWith(cls)) {
                    assertEquals("GLThread", NativeGame.threads.get(i));
                    // Drops the class name and the dot, so
                    // "ADSHelperNative.interstitialDidDismissScreen()" becomes
                    // "interstitialDidDismissScreen()".
                    out.add(NativeGame.calls.get(i).substring(cls.length() + 1));
                }
            }
        }
        return out;
    }

    @Test
    public void bannerShowsOnTopOrBottomOrNone() {
        ViewGroup content = Launch.start().findViewById(android.R.id.content);
        View top = null, bottom = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            View v = content.getChildAt(i);
            if (v instanceof AdView) {
                int g = ((FrameLayout.LayoutParams) v.getLayoutParams()).gravity;
                // Any AdView that is not pinned to the top counts as the bottom banner.
                if ((g & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) top = v; else bottom = v;
            }
        }
        assertEquals("Ad", ((AdView) top).getText().toString());
        assertEquals("Ad", ((AdView) bottom).getText().toString());
        // The expected visibilities show that the first flag turns banners on and the second picks
        // the top one; when the first is false, both banners are gone.
        ADSHelper.setVisibleAdmobJNI(true, true);
        Launch.settle();
        assertEquals(asList(View.VISIBLE, View.GONE), asList(top.getVisibility(), bottom.getVisibility()));
        assertTrue(ADSHelper.isBanerViewShowed());
        ADSHelper.setVisibleAdmobJNI(true, false);
        Launch.settle();
        assertEquals(asList(View.GONE, View.VISIBLE), asList(top.getVisibility(), bottom.getVisibility()));
        ADSHelper.setVisibleAdmobJNI(false, false);
        Launch.settle();
        assertEquals(asList(View.GONE, View.GONE), asList(top.getVisibility(), bottom.getVisibility()));
        assertFalse(ADSHelper.isBanerViewShowed());
    }

    @Test
    public void loadedInterstitialsAreShownAndTheirCloseReported() {
        Launch.start();
        try {
            // The counters are static, so they are set to zero here and cleared again afterwards.
            InterstitialAd.shown = InterstitialAd.requests = 0;
            ADSHelper.optOutIntertitial();
            ADSHelper.interstetialOptOut();
            Launch.settle();
            ADSHelper.showIntertitialJNI();
            Launch.settle();
            ADSHelper.showIntertitialSecondaryJNI();
            // Set as soon as the call returns and cleared only once the posted work has run.
            assertTrue(ADSHelper.secondaryShow);
            Launch.settle();
            assertFalse(ADSHelper.secondaryShow);
            // The four calls together give three shows, three load requests and three dismissal
            // reports.
            assertEquals(3, InterstitialAd.shown);
            assertEquals(3, InterstitialAd.requests);
            assertEquals(asList("interstitialDidDismissScreen()", "interstitialDidDismissScreen()",
                    "interstitialDidDismissScreen()"), calls("ADSHelperNative"));
        } finally {
            InterstitialAd.shown = InterstitialAd.requests = 0;
        }
    }

    @Test
    public void failedInterstitialLoadIsReportedAndShowRequestsAgain() {
        Launch.start();
        try {
            InterstitialAd.shown = InterstitialAd.requests = 0;
            AdRequest.failing = true;
            ADSHelper.showIntertitialJNI();
            Launch.settle();
            ADSHelper.showIntertitialJNI();
            Launch.settle();
            assertEquals(1, InterstitialAd.shown);
            assertEquals(2, InterstitialAd.requests);
            // With every load failing, one ad is shown and dismissed, and each of the two failed
            // requests is reported.
            assertEquals(asList("interstitialDidDismissScreen()", "interstitialDidFail()", "interstitialDidFail()"),
                    calls("ADSHelperNative"));
        } finally {
            AdRequest.failing = false;
            InterstitialAd.shown = InterstitialAd.requests = 0;
        }
    }

    @Test
    public void rewardedVideoLoadsPlaysAndReportsReward() {
        RewardedVideoAd ad = MobileAds.getRewardedVideoAdInstance(Launch.start());
        // Cleared so that the wait below ends only once this load has set the ad unit id.
        ad.adUnitId = null;
        RewardedVideoAdsMediator.loadRewardedVideoAd();
        Launch.until(() -> "rewarded-video-ad-unit".equals(ad.adUnitId));
        assertTrue(RewardedVideoAdsMediator.isRewardVideoAdsAvailable());
        RewardedVideoAdsMediator.playRewardVideoAds();
        Launch.until(() -> !calls("RewardedVideoNative").isEmpty());
        assertEquals(asList("setRewardVideoNative(true)"), calls("RewardedVideoNative"));
        // An ad is still reported as available after playing.
        assertTrue(RewardedVideoAdsMediator.isRewardVideoAdsAvailable());
    }

    @Test
    public void rewardedVideoFailsToLoadOrClosesWithoutReward() {
        Launch.start();
        try {
            AdRequest.failing = true;
            RewardedVideoAdsMediator.loadRewardedVideoAd();
            Launch.settle();
            assertFalse(RewardedVideoAdsMediator.isRewardVideoAdsAvailable());
            AdRequest.failing = false;
            // skipping makes the ad close before its reward, so the game is told false.
            RewardedVideoAd.skipping = true;
            RewardedVideoAdsMediator.loadRewardedVideoAd();
            Launch.until(RewardedVideoAdsMediator::isRewardVideoAdsAvailable);
            RewardedVideoAdsMediator.playRewardVideoAds();
            Launch.until(() -> !calls("RewardedVideoNative").isEmpty());
            assertEquals(asList("setRewardVideoNative(false)"), calls("RewardedVideoNative"));
        } finally {
            AdRequest.failing = false;
            RewardedVideoAd.skipping = false;
        }
    }

    @Test
    public void vungleVideoPlaysReportsItsEndAndReloads() {
        Launch.start();
        List<AdConfig> played = VunglePub.getInstance().played;
        // Cleared so that the first and second plays land at indexes 0 and 1.
        played.clear();
        assertTrue(VungleVideoAds.isVungleAvailability());
        VungleVideoAds.vunglePlayVideo();
        Launch.until(() -> calls("VungleNative").size() == 1);
        assertTrue(VungleVideoAds.isVungleAvailability());
        VungleVideoAds.vungleOption();
        Launch.until(() -> calls("VungleNative").size() == 2);
        assertEquals(asList("setVungleNative(true)", "setVungleNative(true)"), calls("VungleNative"));
        assertFalse(played.get(0).isSoundEnabled());
        // The first play runs with sound off and the vungleOption play with sound on; both ends
        // are reported as true.
        assertTrue(played.get(1).isSoundEnabled());
    }
}
