/*
 * Connects game code to the Facebook SDK and Firebase analytics through static state that the
 * constructor sets up once. The constructor stores the activity, initialises the SDK, builds
 * share, like and invite dialogs each bound to its own CallbackManager, creates both loggers and
 * checks the launch intent for an app link. The static methods then log analytics events or post
 * dialog work to the UI thread, while the share and invite callbacks post their outcomes to the GL
 * thread through FaceBookNative. The constructor must run before any static method, and
 * activityResult must receive the host activity's results for those callbacks to fire.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import bolts.AppLinks;

import com.base.instance.BaseInstance;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.share.Sharer;
import com.facebook.share.internal.LikeContent;
import com.facebook.share.internal.LikeDialog;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.game.center.activity.NativeUtils;
import com.cyriria.Localization;

public class FacebookAndroidService {

    /**
     * Static, so each construction overwrites it and all fields below; used for dialogs, resources
     * and the invite call, while the share methods read BaseInstance.app instead.
     */
    protected static Activity app;
    /**
     * One manager per dialog, so activityResult can hand every result to all three and the
     * matching dialog's callback fires.
     */
    protected static CallbackManager callbackManagerShare;
    protected static CallbackManager callbackManagerInvite;
    protected static ShareDialog shareDialog;
    protected static LikeDialog likeDialog;
    protected static AppInviteDialog appInviteDialog;
    protected static CallbackManager callbackManagerLike;
    /**
     * Null until the constructor runs; every logging method dereferences one of these two loggers.
     */
    protected static AppEventsLogger eventsLogger;
    protected static FirebaseAnalytics mFirebaseAnalytics;

    public FacebookAndroidService(Activity app)
    {
        FacebookAndroidService.app = app;
        // The SDK is initialised before the dialogs and loggers below are created from it.
        FacebookSdk.sdkInitialize(FacebookAndroidService.app);
        FacebookAndroidService.mFirebaseAnalytics = FirebaseAnalytics.getInstance(FacebookAndroidService.app);
        callbackManagerShare = CallbackManager.Factory.create();
        callbackManagerInvite = CallbackManager.Factory.create();
        callbackManagerLike = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(FacebookAndroidService.app);
        likeDialog = new LikeDialog(app);
        appInviteDialog =new AppInviteDialog(app);
        eventsLogger= AppEventsLogger.newLogger(app);


        // Reads an app link target from the intent that launched the activity; when there is none,
        // deferred app link data is requested instead, and its handler ignores the result.
        Uri targetUrl = AppLinks.getTargetUrlFromInboundIntent(FacebookAndroidService.app,FacebookAndroidService.app.getIntent());
        if(targetUrl != null) {
            Log.i("Activity", "App Link Target URL: " + targetUrl.toString());
        }else{
            AppLinkData.fetchDeferredAppLinkData(app, new AppLinkData.CompletionHandler() {
                @Override
                public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                }
            });
        }

        // Success and error are posted to the GL thread through NativeUtils.app so the native
        // callback runs there; a cancel is only logged, so native code gets no completion call for
        // a cancelled share.
        shareDialog.registerCallback(callbackManagerShare, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                NativeUtils.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        FaceBookNative.facebookShareDidComplete(true);
                    }
                });
            }

            @Override
            public void onError(FacebookException error)
            {
                NativeUtils.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        FaceBookNative.facebookShareDidComplete(false);
                    }
                });
            }

            @Override
            public void onCancel()
            {
                Log.d("FaceBook", "onCancel");
            }
        });
        // Same pattern as the share callback: success and error reach native code on the GL
        // thread, while a cancel is only logged.
        appInviteDialog.registerCallback(callbackManagerInvite, new FacebookCallback<AppInviteDialog.Result>() {
            @Override
            public void onSuccess(AppInviteDialog.Result result) {
                NativeUtils.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        FaceBookNative.facebookInviteDidComplete(true);
                    }
                });
            }

            @Override
            public void onError(FacebookException error)
            {
                NativeUtils.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        FaceBookNative.facebookInviteDidComplete(false);
                    }
                });
            }

            @Override
            public void onCancel()
            {
                Log.d("FaceBook", "onCancel");
            }
        });
        // All three handlers are empty, so like outcomes are never reported to native code.
        likeDialog.registerCallback(callbackManagerLike, new FacebookCallback<LikeDialog.Result>() {
            @Override
            public void onSuccess(LikeDialog.Result result) {

            }

            @Override
            public void onError(FacebookException error)
            {

            }

            @Override
            public void onCancel()
            {

            }
        });
    }

    /**
     * The level goes in as a string parameter; for example, level 3 is stored as "3" under the
     * level key.
     */
    public  static void achievedLevel(int level)
    {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_LEVEL, String.valueOf(level));
        eventsLogger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, params);
    }
    public  static void completedTutorial()
    {
        eventsLogger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL);
    }
    /**
     * The achievement id is sent as the content id parameter of the unlocked-achievement event.
     */
    public  static void unlockedAchievement(String achievementID)
    {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, achievementID);
        eventsLogger.logEvent(AppEventsConstants.EVENT_NAME_UNLOCKED_ACHIEVEMENT, params);
    }
    /**
     * Sends the same event name to Facebook and to Firebase, with no parameters attached to the
     * Firebase event.
     */
    public  static void logEvent(String eventName)
    {
        eventsLogger.logEvent(eventName);
        mFirebaseAnalytics.logEvent(eventName,null);
    }
    /**
     * The count is logged as the event's value to sum, widened from int to double, and not as a
     * parameter.
     */
    public  static void spendCoins(int count)
    {
        eventsLogger.logEvent(AppEventsConstants.EVENT_NAME_SPENT_CREDITS, count);
    }
    /**
     * Shares the plain link content, without a hashtag.
     */
    public static void shareFacebook()
    {
        shareFacebookLinkContent();
    }
    /**
     * Runs on the UI thread; if the native like dialog cannot be shown, nothing happens and no
     * callback fires.
     */
    public static void faceBookLike()
    {
        BaseInstance.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (LikeDialog.canShowNativeDialog())
                {
                    LikeContent content = new LikeContent.Builder().setObjectId("https://studio.example/like-page").build();
                    likeDialog.show(content);
                }
            }
        });
    }
    /**
     * Dialog work is posted to the UI thread; when AppInviteDialog.canShow() is false, nothing is
     * shown and native code is not notified.
     */
    public static void faceBookInvate()
    {
        BaseInstance.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String appLinkUrl,previewImageUrl;

                appLinkUrl = "https://applink.example/APP_LINK_ID";
                previewImageUrl = "https://images.example/preview.jpg";

                if(AppInviteDialog.canShow())
                {
                    AppInviteContent content = new AppInviteContent.Builder()
                            .setApplinkUrl(appLinkUrl)
                            .setPreviewImageUrl(previewImageUrl)
                            .build();

                    // Uses the static show with the stored activity rather than the
                    // appInviteDialog instance built in the constructor.
                    AppInviteDialog.show(app, content);
                }
            }
        });
    }
    /**
     * The bitmap is decoded on every call on the UI thread; the outcome of a shown dialog arrives
     * through the share callback registered in the constructor.
     */
    public  static void sharePhotoContent()
    {
        BaseInstance.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The splash screen drawable serves as the shared photo, with an empty caption.
                Bitmap image = BitmapFactory.decodeResource(app.getResources(),com.welsalin.rockpaperscissors.R.drawable.splash_screen);
                SharePhoto photo = new SharePhoto.Builder()
                        .setBitmap(image)
                        .setCaption("")
                        .build();

                // When photo content cannot be shown, the decoded bitmap is discarded and nothing
                // is reported.
                if (ShareDialog.canShow(SharePhotoContent.class)) {
                    SharePhotoContent content = new SharePhotoContent.Builder()
                            .addPhoto(photo)
                            .build();
                    shareDialog.show(content);
                }
            }
        });
    }
    /**
     * Builds the same link content as shareFacebookLinkContent and adds the given hashtag; the
     * hashtag is captured as a final variable for use in the Runnable.
     */
    public  static void shareOnFacebookWithHashtag(final String hashtag)
    {
        BaseInstance.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    Activity activity = BaseInstance.app;
                    // The new instance is discarded; it is built before the static
                    // Localization.getpackageName() call below reads the package name.
                    new Localization(activity);
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentTitle(activity.getString(com.welsalin.rockpaperscissors.R.string.app_name))
                            .setContentDescription(activity.getString(com.welsalin.rockpaperscissors.R.string.facebook_share))
                            .setShareHashtag(new ShareHashtag.Builder()
                                    .setHashtag(hashtag)
                                    .build())
                            .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + Localization.getpackageName()))
                            .build();
                    shareDialog.show(linkContent);
                }
            }
        });
    }
    /**
     * Title and description come from the app_name and facebook_share string resources; when link
     * content cannot be shown, nothing happens.
     */
    public  static void shareFacebookLinkContent()
    {
        BaseInstance.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    Activity activity = BaseInstance.app;
                    new Localization(activity);
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentTitle(activity.getString(com.welsalin.rockpaperscissors.R.string.app_name))
                            .setContentDescription(activity.getString(com.welsalin.rockpaperscissors.R.string.facebook_share))
                            .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + Localization.getpackageName()))
                            .build();
                    shareDialog.show(linkContent);
                }
            }
        });
    }

    /**
     * Must be called from the host activity's result handling, after the constructor; each result
     * goes to all three managers so that whichever dialog started the request gets its callback.
     */
    public static void activityResult(int requestCode, int resultCode, Intent data) {
        callbackManagerShare.onActivityResult(requestCode, resultCode, data);
        callbackManagerLike.onActivityResult(requestCode, resultCode, data);
        callbackManagerInvite.onActivityResult(requestCode, resultCode, data);
    }
}
