/*
 * Offers Facebook link and photo sharing, page likes and app invites, plus a Google+ share, each
 * started from a static method on the UI thread. The constructor initializes the Facebook SDK and
 * fills the static CallbackManager and dialogs, so it must run before any static share method or
 * activityResult is called. Dialog outcomes return through the host Activity's result flow:
 * activityResult passes them to the shared CallbackManager, which dispatches them to the callbacks
 * registered in the constructor. Play Store links are built from the package name that
 * Localization reports.
 */
package com.torletor.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import bolts.AppLinks;

import com.base.instance.BaseInstance;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.facebook.share.Sharer;
import com.facebook.share.internal.LikeContent;
import com.facebook.share.internal.LikeDialog;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.plus.PlusShare;
import com.cyriria.Localization;
import com.welsalin.rockpaperscissors.R;

public class SocialShare {
    protected static Activity app;
    /**
     * Shared by all three dialogs; it only sees results that activityResult forwards to it.
     */
    static CallbackManager callbackManager;
    static ShareDialog shareDialog;
    static AppInviteDialog appInviteDialog;
    static LikeDialog likeDialog;

    public SocialShare(Activity context) {
        app = context;

        // The Facebook SDK has to be initialized before the CallbackManager and dialogs below are
        // created from it.
        FacebookSdk.sdkInitialize(app);
        //facebook
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(app);
        likeDialog= new LikeDialog(app);
        appInviteDialog= new AppInviteDialog(app);

        // Reads an App Link target from the Intent that started the Activity; when there is none,
        // deferred link data is requested asynchronously instead.
        Uri targetUrl = AppLinks.getTargetUrlFromInboundIntent(app, app.getIntent());
        if (targetUrl != null) {
            Log.i("Activity", "App Link Target URL: " + targetUrl.toString());
        } else {
            AppLinkData.fetchDeferredAppLinkData(app,
                    new AppLinkData.CompletionHandler() {

                        @Override
                        public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        }
                    });
        }

        // Share outcomes are only logged; nothing is reported back to the callers of the static
        // share methods.
        shareDialog.registerCallback(
                callbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Log.d("FaceBook", "onSuccess");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.e("FaceBook", "onError", error);
                    }

                    @Override
                    public void onCancel() {
                        Log.d("FaceBook", "onCancel");
                    }
                }
        );

        appInviteDialog.registerCallback(callbackManager, new FacebookCallback<AppInviteDialog.Result>() {
            @Override
            public void onSuccess(AppInviteDialog.Result result) {
                Log.d("FaceBook", "onSuccess");
            }

            @Override
            public void onError(FacebookException e) {
                Log.e("FaceBook", "onError", e);
            }

            @Override
            public void onCancel() {
                Log.d("FaceBook", "onCancel");
            }
        });

        likeDialog.registerCallback(callbackManager, new FacebookCallback<LikeDialog.Result>() {
            @Override
            public void onSuccess(LikeDialog.Result result) {

            }

            @Override
            public void onError(FacebookException e) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    public static void shareGooglePlus() {
        BaseInstance.app.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                PlusShare.Builder builder = new PlusShare.Builder(BaseInstance.app);

                builder.setType("text/plain");
                // The post text is the app name, and the content URL points to the app's Play
                // Store page.
                builder.setText(BaseInstance.app.getString(R.string.app_name));
                new Localization(BaseInstance.app);

                builder.setContentUrl(Uri
                        .parse("https://play.google.com/store/apps/details?id=" + Localization.getpackageName()));
                Intent shareIntent = builder.getIntent();

                BaseInstance.app.startActivityForResult(shareIntent, 0);
            }
        });
    }

    /**
     * Facebook sharing always posts the Play Store link through shareFacebookLinkContent.
     */
    public static void shareFacebook() {
        shareFacebookLinkContent();
    }

    public static void likeFacebook() {
        facebookPageLike();
    }

    public static void facebookPageLike() {
        BaseInstance.app.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // When the native like dialog cannot be shown, the call silently does nothing.
                if (LikeDialog.canShowNativeDialog()) {
                    LikeContent likeContent = new LikeContent.Builder()
                            .setObjectId("https://www.facebook.com/Example-Studio-FACEBOOK_PAGE_ID/").build();
                    likeDialog.show(likeContent);
                }
            }
        });
    }

    public static void faceBookInvate() {
        BaseInstance.app.runOnUiThread(new Runnable() {

            @Override
            public void run() {


                String appLinkUrl = "https://fb.me/FACEBOOK_APP_LINK_ID";
                String previewImageUrl = "https://images.example/preview.jpg";

                // If the invite dialog cannot be shown, nothing happens; the static show call uses
                // the stored Activity rather than the appInviteDialog field.
                if (AppInviteDialog.canShow()) {
                    AppInviteContent content = new AppInviteContent.Builder()
                            .setApplinkUrl(appLinkUrl)
                            .setPreviewImageUrl(previewImageUrl)
                            .build();
                    AppInviteDialog.show(app, content);
                }
            }
        });
    }

    public static void sharePhotoContent() {
        BaseInstance.app.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // The splash_screen drawable is decoded again on every call and shared as one
                // captioned photo.
                Bitmap image = BitmapFactory.decodeResource(app.getResources(), R.drawable.splash_screen);

                SharePhoto photo = new SharePhoto.Builder()
                        .setBitmap(image)
                        .setCaption("TInki rinki")
                        .build();

                // The photo is built before this check but is only shown when the dialog supports
                // photo content.
                if (ShareDialog.canShow(SharePhotoContent.class)) {
                    SharePhotoContent content = new SharePhotoContent.Builder()
                            .addPhoto(photo)
                            .build();
                    shareDialog.show(content);
                }
            }
        });
    }

    public static void shareFacebookLinkContent() {
        BaseInstance.app.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // If link sharing cannot be shown, the method returns without displaying anything.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent.Builder builder = new ShareLinkContent.Builder();

                    builder.setContentTitle(app.getString(R.string.app_name));
                    builder.setContentDescription(app.getString(R.string.facebook_share));

                    new Localization(BaseInstance.app);
                    builder.setContentUrl(Uri
                            .parse("https://play.google.com/store/apps/details?id=" + Localization.getpackageName()));

                    ShareLinkContent shareLinkContent = builder.build();

                    shareDialog.show(shareLinkContent);
                }
            }
        });
    }

    /**
     * Must be called from the host Activity's onActivityResult so the CallbackManager can route
     * results to the share, invite and like callbacks.
     */
    public static void activityResult(final int requestCode, final int resultCode, final Intent data) {

        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
