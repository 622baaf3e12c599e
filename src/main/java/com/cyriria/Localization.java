/*
 * Looks up string resources by name and gives the path of a Levels folder on external storage,
 * creating that folder if it is absent. getLocalizedString reads the static context that the
 * constructor stores, so an instance must be built before it is called. The other lookups go
 * through BaseInstance.app instead. Both lookups return the name itself when no resource matches.
 */
package com.cyriria;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.base.instance.BaseInstance;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class Localization {

	/**
	 * Shared by every instance, and each construction replaces it.
	 */
	protected static Context context = null;

	public Localization(Context _context) {
		context = _context;
	}

	public static String getLocalizedString(byte[] keyString) {
		String key = "";
		try {
			key = new String(keyString, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// getIdentifier returns 0 when the package has no string with this name, and then the
		// decoded key itself is returned.
		int stringId = context.getResources().getIdentifier(key, "string",
				context.getPackageName());
		return (stringId == 0) ? key : context
				.getString(stringId);
	}

	public static String getStringResourceByName(String keyString) {
		String result = "";
		try {
			String packageName = BaseInstance.app.getPackageName();

			int resId = BaseInstance.app.getResources().getIdentifier(
					keyString, "string", packageName);
			if (resId == 0) {
				// The key itself is the text when no string resource has that name. Any exception
				// leaves the result as an empty string.
				result = keyString;
			} else {
				result = BaseInstance.app.getString(resId);
			}
		} catch (Exception e) {
		}
		return result;
	}

	public static String getpackageName() {
		return BaseInstance.app.getPackageName();
	}

	public static String getLevelPath() {
		String result = "";
		try {
			File levels = new File(Environment.getExternalStorageDirectory()
					+ "/Levels");
			// success stays false when the folder already exists, so the log line follows only a
			// newly made folder. The path is returned either way, or an empty string if anything
			// throws.
			boolean success = false;

			if (!levels.exists()) {
				success = levels.mkdir();
			}
			if (success) {
				Log.d("File Name ", levels.getPath() + "d irectory created");
			}

			result = levels.getPath();
		} catch (Exception e) {
		}
		return result;
	}
}
