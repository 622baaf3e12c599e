/*
 * Gives two ways to show the other-apps list: start MoreAppActivity from BaseInstance's app with a
 * slide-up transition, or build a MoreAppWithDialog and show it.
 */
package com.pelvitix.app;

import android.content.Intent;

import com.base.instance.BaseInstance;
import com.welsalin.rockpaperscissors.R;

public class MoreAppMediator {

	public static void showMoreAppUsingBackButton() {
		final Intent myIntent = new Intent(BaseInstance.sharedInstance().app,
				MoreAppActivity.class);

		BaseInstance.sharedInstance().app.startActivity(myIntent);
		// Called right after startActivity, so the new activity enters with push_up_in and the
		// current one gets no exit animation.
		BaseInstance.sharedInstance().app.overridePendingTransition(
				R.anim.push_up_in, 0);
	}

	public static void showMoreAppWithDialog() {

		new MoreAppWithDialog().showMoreAppInDialog();

	}

}
