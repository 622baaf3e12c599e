package com.google.game.center.activity;

import com.base.instance.BaseInstance;
import com.welsalin.rockpaperscissors.R;

public class ConfigUtils {

	/**
	 * Whether this build shows ads, as the app's ads_enabled resource says.
	 */
	public static boolean chekAplicationVersion() {
		return BaseInstance.app.getResources().getBoolean(R.bool.ads_enabled);
	}
}
