package com.pelvitix.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.content.ActivityNotFoundException;

import com.telnevia.DownloadManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.List;

public class MoreAppTools {

	protected static String PREFS_NAME = "MoreAppPrefs";
	/**
	 * The saved catalog is downloaded again once it is older than this.
	 */
	protected static long REFRESH_HOURS = 24;

	public static boolean haveNetworkConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}

	/**
	 * True when the catalog should be downloaded: none was saved yet, or the saved one is older than
	 * REFRESH_HOURS.
	 */
	public static boolean chekHours(Context context) {
		String savedTime = getStringForKey("TIME_SAVE_KEY", context);
		if (savedTime.equals("")) {
			return true;
		}
		return System.currentTimeMillis() - Long.parseLong(savedTime) > REFRESH_HOURS * 60 * 60 * 1000;
	}

	public static void setStringForKey(String key, String value, Context context) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public static String getStringForKey(String key, Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	/**
	 * Adds each object of the JSON array to the list, in order.
	 */
	public static void parseJson(String json, List<MoreAppObject> moreAppObjects) throws JSONException {
		JSONArray apps = new JSONArray(json);
		for (int i = 0; i < apps.length(); i++) {
			JSONObject app = apps.getJSONObject(i);
			MoreAppObject object = new MoreAppObject();
			object.ID = app.getInt("ID");
			object.Name = app.getString("Name");
			object.Rate = (float) app.getDouble("Rate");
			object.RateCount = app.getInt("RateCount");
			object.Icon = app.getString("Icon");
			object.BanerImageUrl = app.getString("BanerImageUrl");
			object.PackageName = app.getString("PackageName");
			moreAppObjects.add(object);
		}
	}

	public static String getJsonStringFromFile(String path, Context context) throws Exception {
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Drops the apps that are installed on this device, this one among them.
	 */
	public static void chekApplicationInYourDevice(Context context, List<MoreAppObject> moreAppObjects) {
		PackageManager packageManager = context.getPackageManager();
		for (Iterator<MoreAppObject> it = moreAppObjects.iterator(); it.hasNext();) {
			try {
				packageManager.getPackageInfo(it.next().PackageName, 0);
				it.remove();
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
	}

	public static File createRecyrciveDirectoyGetPath(String path, Context context) throws Exception {
		return DownloadManager.createRecyrciveDirectoyGetPath(path);
	}

	/**
	 * Opens the app's store page. The market: scheme needs a store app; without one,
	 * ActivityNotFoundException falls back to the web page.
	 */
	public static void openStorePage(Context context, String appPackageName) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
		}
	}
}
