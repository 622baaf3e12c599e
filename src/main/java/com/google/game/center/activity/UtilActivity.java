/*
 * Starts a thread named GLThread in onCreate and posts callbacks for native code onto its looper,
 * so native code hears about sign-in changes and cloud saves on that one thread. Sign-in and
 * sign-out connect or disconnect the games client and then report the new state. Cloud save and
 * load go through Games.Snapshots and end with a posted notification. Activity results are
 * forwarded to the Facebook and share services.
 */
package com.google.game.center.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.base.instance.BaseInstance;
import com.facebook.FacebookAndroidService;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.game.center.GameCenterNative;
import com.torletor.share.SocialShare;
import com.torvevex.db.SaveUserInfo;

import java.nio.charset.StandardCharsets;

/**
 * The launcher activity. It configures the helpers that native code calls, holds the Play games
 * client, and owns the thread that stands for the engine's GL thread.
 */
public class UtilActivity extends Activity {

	private final HandlerThread glThread = new HandlerThread("GLThread");
	private Handler glHandler;
	private GoogleApiClient apiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The thread must be running before getLooper, which gives null for a thread that has not
		// started.
		glThread.start();
		glHandler = new Handler(glThread.getLooper());
		apiClient = new GoogleApiClient(this);
		BaseInstance.configure(this);
		NativeUtils.configure(this);
	}

	@Override
	protected void onDestroy() {
		// quitSafely lets messages that are already due run, then stops the looper; posts made
		// after that are dropped.
		glThread.quitSafely();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FacebookAndroidService.activityResult(requestCode, resultCode, data);
		SocialShare.activityResult(requestCode, resultCode, data);
	}

	/**
	 * Runs the work on the GL thread, where native code expects its callbacks.
	 */
	public void runOnGLThread(Runnable runnable) {
		glHandler.post(runnable);
	}

	public GoogleApiClient getCustomApiClient() {
		return apiClient;
	}

	public boolean getSignedIn() {
		return apiClient.isConnected();
	}

	public void signInGooglePlay() {
		apiClient.connect();
		signInChanged();
	}

	public void signOutGooglePlay() {
		Games.signOut(apiClient);
		apiClient.disconnect();
		signInChanged();
	}

	private void signInChanged() {
		// Read before posting, so native code gets the state right after connect or disconnect,
		// not whatever it is when the runnable runs.
		final boolean signedIn = getSignedIn();
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				GameCenterNative.localPlayerConnectionStateChanged(signedIn);
			}
		});
	}

	public void inCloudSaveOrUpdate(int key, byte[] app_state) {
		Games.Snapshots.save(apiClient, key, app_state);
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				NativeUtils.notifyInCloudSavingOrUpdate();
			}
		});
	}

	/**
	 * The loaded bytes become the game's saved text under the key's number.
	 */
	public void inCloudLoad(int key) {
		byte[] app_state = Games.Snapshots.load(apiClient, key);
		// A null load leaves the local save as it was, yet native code is still notified; key 20
		// is stored under the text "20".
		if (app_state != null) {
			SaveUserInfo.saveUserInfo(String.valueOf(key), new String(app_state, StandardCharsets.UTF_8));
		}
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				NativeUtils.notifyInCloudLoad();
			}
		});
	}
}
