/*
 * Stores and reads ints, floats and strings in one private SharedPreferences file through static
 * methods. Each accessor first calls chekpreference, so storage works even if the constructor
 * never ran, as long as BaseInstance.app is set.
 */
package com.torvevex.db;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.base.instance.BaseInstance;

public class SaveUserInfo {

    private static Activity app;
    private static SharedPreferences settings;
    /**
     * Any code that opens a preferences file with this same name reads and writes the same values.
     */
    private static String PREFS_NAME = "Cocos2dxPrefsFile_APP";

    public SaveUserInfo(Activity context) {

        app = context;
        settings = BaseInstance.app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setIntegerForKey(final String key, final int value) {
        chekpreference();
        // apply updates the in-memory values immediately and writes them to disk in the
        // background.
        settings.edit().putInt(key, value).apply();
    }

    public static void setFloatForKey(final String key, final float value) {
        chekpreference();
        settings.edit().putFloat(key, value).apply();
    }

    public static int getIntegerForKey(final String key) {
        chekpreference();
        // A missing key reads as 0 here and in getFloatForKey, and as an empty string in
        // loadSavedUserInfo.
        return settings.getInt(key, 0);
    }

    public static float getFloatForKey(final String key) {
        chekpreference();
        return settings.getFloat(key, 0);
    }

    public static String loadSavedUserInfo(final String keyId) {
        chekpreference();
        return settings.getString(keyId, "");
    }

    public static void saveUserInfo(final String key, final String value) {
        chekpreference();
        settings.edit().putString(key, value).apply();
    }

    /**
     * Opens the preferences lazily on first use; later calls reuse the cached instance.
     */
    private static void chekpreference() {
        if (settings == null) {
            settings = BaseInstance.app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    private static void Synchronized() {
        if (settings != null) {
            settings.edit().commit();
        }
    }
}
