/*
 * Sends the user to outside apps: a Gmail compose screen prefilled from string resources, or a
 * link opened in the Facebook app or a browser. The constructor stores the Activity in a static
 * field that sendEmail reads for its strings, so an instance must be created before sendEmail is
 * called. Activities are always started through BaseInstance.app.
 */
package com.taltenor.option;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.base.instance.BaseInstance;
import com.welsalin.rockpaperscissors.R;

public class SentOption {
    protected static Activity app;

    public SentOption(Activity context) {
        app = context;
    }


    public static void sendEmail() {
        BaseInstance.app.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                Intent emailIntent = new Intent(Intent.ACTION_SEND);

                // Restricting the intent to the Gmail package means the chooser lists only
                // activities from that package.
                emailIntent.setPackage("com.google.android.gm");

                // An empty recipient array leaves the To field blank for the user to fill in.
                String aEmailList[] = {};
                emailIntent.putExtra(Intent.EXTRA_EMAIL, aEmailList);

                emailIntent.putExtra(Intent.EXTRA_SUBJECT, app.getString(R.string.email_title));

                emailIntent.putExtra(Intent.EXTRA_TEXT, app.getString(R.string.email_text));
                emailIntent.setType("message/rfc822");

                BaseInstance.app.startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));

            }
        });
    }

    public static void openUrl(final String url) {

        // Null or empty input does nothing.
        if (url != null && !url.equals("")) {

            String facebookProfileUri = url.replace("https://www.facebook.com/pages/Example-Studio/", "");

            if (facebookProfileUri.equalsIgnoreCase("FACEBOOK_PAGE_ID")) {

                try {

                    // getPackageInfo throws NameNotFoundException when the Facebook app is not
                    // installed, which sends control to the browser fallback in the catch block.
                    int versionCode = BaseInstance.app.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
                    if (versionCode >= 3002850) {
                        // newer Facebook app versions open the page through the facewebmodal link
                        Uri uri = Uri.parse("fb://facewebmodal/f?href=" + url);

                        BaseInstance.app.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } else {
                        // open the Facebook app using facebookId (fb://page/facebookId)
                        Uri uri = Uri.parse("fb://page/" + facebookProfileUri);

                        BaseInstance.app.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }

                } catch (PackageManager.NameNotFoundException e) {

                    // open browser with plain url
                    BaseInstance.app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            } else {
                BaseInstance.app.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // open webpage with plain url
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                        BaseInstance.app.startActivity(browserIntent);
                    }
                });
            }
        }

    }
}
