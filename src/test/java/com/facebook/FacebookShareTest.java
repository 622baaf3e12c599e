/*
 * Runs the Facebook, social-share and analytics entry points under Robolectric and checks what
 * reaches the game. The helpers work as a set: shown takes the intent a share started, feed reads
 * its name, description, link and hashtag, and reply sends back a success or failure result as the
 * Facebook dialog would. NativeGame.calls and NativeGame.threads record each native call and the
 * thread it came on, and the share tests compare them with expected lists.
 */
package com.facebook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.NativeProtocol;
import com.google.analytics.GoogleAnalyticsApp;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.plus.PlusShare;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.game.center.activity.UtilActivity;
import com.torletor.share.SocialShare;
import com.welsalin.rockpaperscissors.Launch;

import java.util.List;
import java.util.Map;

import nativegame.NativeGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
// Android's own BitmapFactory: decodeResource of a non-image resource gives null, as on a device.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacebookShareTest {
    static final String NAME = "Rock Paper Scissors", DESC = "Come and play Rock Paper Scissors with me!",
            URL = "https://play.google.com/store/apps/details?id=com.welsalin.rockpaperscissors";
    /**
     * Recorded native calls read as this prefix plus the argument in brackets, as in DID +
     * "(true)".
     */
    static final String DID = "FaceBookNative.facebookShareDidComplete";

    static Intent shown(ShadowActivity s) {
        // Settling first lets queued work start the dialog; if nothing was started, the null
        // result makes .intent throw and the test fails here.
        Launch.settle();
        return s.getNextStartedActivityForResult().intent;
    }

    static List<String> feed(Intent i) {
        Bundle p = i.getBundleExtra(NativeProtocol.EXTRA_PROTOCOL_METHOD_ARGS).getBundle("params");
        // Concatenating turns a missing hashtag into the text "null", which the shares without a
        // hashtag expect.
        return List.of(p.getString("name"), p.getString("description"), p.getString("link"), "" + p.getString("hashtag"));
    }

    // What FacebookActivity's web dialog returns: RESULT_OK with the post, or RESULT_CANCELED with the error.
    static void reply(ShadowActivity s, Intent i, FacebookException e) {
        Bundle post = new Bundle();
        post.putString("post_id", "1_2");
        // -1 and 0 are RESULT_OK and RESULT_CANCELED; only a success carries the post bundle.
        s.receiveResult(i, e == null ? -1 : 0, NativeProtocol.createProtocolResultIntent(i, e == null ? post : null, e));
        Launch.settle();
    }

    @Test
    public void analyticsHitsQueuedAndDispatched() {
        GoogleAnalytics ga = GoogleAnalytics.getInstance(Launch.start());
        try {
            // The value 2.9 shows up as "2" in &ev below, so the fraction is dropped.
            GoogleAnalyticsApp.sendEvent("game", "win", "round", 2.9f);
            GoogleAnalyticsApp.sendView("Menu");
            GoogleAnalyticsApp.setDispatchPeriod(60);
            Launch.settle();
            assertEquals(60, ga.localDispatchPeriod);
            int n = ga.queue.size();
            // The event and the view are third and second from the end; the one hit after them is
            // the only entry left once dispatch runs.
            Map<String, String> e = ga.queue.get(n - 3), v = ga.queue.get(n - 2);
            assertEquals(List.of("event", "game", "win", "round", "2"),
                    List.of(e.get("&t"), e.get("&ec"), e.get("&ea"), e.get("&el"), e.get("&ev")));
            assertEquals(List.of("screenview", "Menu"), List.of(v.get("&t"), v.get("&cd")));
            GoogleAnalyticsApp.dispatch();
            Launch.settle();
            assertTrue(ga.dispatched.containsAll(List.of(e, v)));
            assertEquals(1, ga.queue.size());
        } finally {
            // Puts the period back to 1800 so that later tests see it unchanged.
            ga.setLocalDispatchPeriod(1800);
        }
    }

    @Test
    public void appEventsReachServerAndFirebase() {
        UtilActivity a = Launch.start();
        FacebookAndroidService.achievedLevel(12);
        FacebookAndroidService.completedTutorial();
        FacebookAndroidService.unlockedAchievement("ach_1");
        FacebookAndroidService.spendCoins(25);
        FacebookAndroidService.logEvent("game_start");
        AppEventsLogger.newLogger(a).flush();
        StringBuilder b = new StringBuilder();
        // Rebuilds the body text on each poll, so setLength(0) keeps earlier polls from being
        // counted twice.
        Launch.until(() -> {
            b.setLength(0);
            ShadowGraphRequest.requests.forEach(r -> b.append(ShadowGraphRequest.body(r)));
            return b.indexOf("game_start") >= 0;
        });
        // Strips the fields that change on every run, so
        // {"_eventName":"game_start","_logTime":123} becomes {"_eventName":"game_start"} and can
        // be matched as fixed text.
        String sent = b.toString().replaceAll(",\"_(logTime|ui|session_id)\":[^,}]+", "");
        for (String e : new String[] {"fb_mobile_level_achieved\",\"fb_level\":\"12\"}",
                "fb_mobile_tutorial_completion\"}", "fb_mobile_achievement_unlocked\",\"fb_content_id\":\"ach_1\"}",
                "fb_mobile_spent_credits\",\"_valueToSum\":25}", "game_start\"}"}) {
            assertTrue(sent, sent.contains("{\"_eventName\":\"" + e));
        }
        List<String> fire = FirebaseAnalytics.getInstance(a).events;
        // The last Firebase event shows that logEvent also reaches Firebase.
        assertEquals("game_start", fire.get(fire.size() - 1));
    }

    @Test
    public void shareDialogResultsReachGame() {
        ShadowActivity s = shadowOf(Launch.start());
        FacebookAndroidService.shareOnFacebookWithHashtag("#rps");
        Intent i = shown(s);
        assertEquals(List.of(NAME, DESC, URL, "#rps"), feed(i));
        reply(s, i, null);
        FacebookAndroidService.shareFacebook();
        i = shown(s);
        assertEquals(List.of(NAME, DESC, URL, "null"), feed(i));
        reply(s, i, new FacebookException("failed"));
        FacebookAndroidService.shareFacebookLinkContent();
        // A cancelled dialog sends the game nothing, so only two calls are expected below.
        reply(s, shown(s), new FacebookOperationCanceledException());
        FacebookAndroidService.sharePhotoContent();
        Launch.settle();
        assertNull(s.getNextStartedActivityForResult());
        // The success gives true and the error gives false; the cancel and the photo share add
        // nothing.
        assertEquals(List.of(DID + "(true)", DID + "(false)"), NativeGame.calls);
        assertEquals(List.of("GLThread", "GLThread"), NativeGame.threads);
    }

    @Test
    public void likeAndInviteReturnSilentlyWithoutFacebookApp() {
        ShadowActivity s = shadowOf(Launch.start());
        FacebookAndroidService.faceBookLike();
        FacebookAndroidService.faceBookInvate();
        Launch.settle();
        assertNull(s.getNextStartedActivityForResult());
        // Without the Facebook app, like and invite start no activity and tell the game nothing.
        assertTrue(NativeGame.calls.isEmpty());
    }

    @Test
    public void socialShareGooglePlusAndFacebook() {
        ShadowActivity s = shadowOf(Launch.start());
        SocialShare.shareGooglePlus();
        Intent g = shown(s);
        // The Google+ share is a plain-text SEND aimed at the Plus package, carrying the name as
        // text and the store URL as the content URL.
        assertEquals(List.of(Intent.ACTION_SEND, "com.google.android.apps.plus", "text/plain", NAME, URL),
                List.of(g.getAction(), g.getPackage(), g.getType(), g.getStringExtra(Intent.EXTRA_TEXT),
                        g.getStringExtra(PlusShare.EXTRA_CONTENT_URL)));
        SocialShare.shareFacebook();
        Intent i = shown(s);
        assertEquals(List.of(NAME, DESC, URL, "null"), feed(i));
        reply(s, i, null);
        // Checked before the like, invite and photo calls, which are then expected to start
        // nothing.
        assertEquals(List.of(DID + "(true)"), NativeGame.calls);
        SocialShare.likeFacebook();
        SocialShare.faceBookInvate();
        SocialShare.sharePhotoContent();
        Launch.settle();
        assertNull(s.getNextStartedActivityForResult());
    }
}
