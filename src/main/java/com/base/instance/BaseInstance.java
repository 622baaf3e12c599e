/*
 * Keeps process-wide static handles to the app's Activity and a lazily created singleton, and
 * configure builds each service helper with that Activity. configure must run first, since other
 * code reads BaseInstance.sharedInstance().app, which is null until then.
 */
package com.base.instance;

import android.app.Activity;
import android.content.Context;

import com.elririo.message.AlertMessageHelper;
import com.facebook.FacebookAndroidService;
import com.google.ads.ADSHelper;
import com.google.analytics.GoogleAnalyticsApp;
import com.google.game.center.activity.GameRealTimeMultiPlayer;
import com.cyriria.Localization;
import com.taltenor.option.SentOption;
import com.torvevex.db.SaveUserInfo;
import com.torletor.share.SocialShare;
import com.video.ads.RewardedVideoAdsMediator;
import com.video.ads.VungleVideoAds;

public class BaseInstance {
public static 	Context context;
public static 	Activity app;
public static BaseInstance instance;
public static BaseInstance sharedInstance() {
	if(instance==null) {
		instance=new BaseInstance();
	}
		return instance;
}

/**
 * The context must be an Activity or the cast throws. The helpers are made for their constructors'
 * effects and not kept; AlertMessageHelper's stores the activity statically.
 */
public static void configure(Context context) {
	BaseInstance.context=context;
	app=(Activity)BaseInstance.context;
	sharedInstance();
	new GoogleAnalyticsApp(app);
	new ADSHelper(app);
	new SocialShare(app);
	new RewardedVideoAdsMediator(app);
	new FacebookAndroidService(app);
	new SaveUserInfo(app);
	new Localization(app);
	new GameRealTimeMultiPlayer(app);
	new AlertMessageHelper(app);
	new VungleVideoAds(app);
	new SentOption(app);
	
}

}
