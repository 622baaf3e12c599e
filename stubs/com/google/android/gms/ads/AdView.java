package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for Google Mobile Ads (not served): a banner that shows as a plain solid bar with the
 * word "Ad" once a request has loaded. It serves no real ad.
 */
public class AdView extends TextView {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0, 90, 160));
        setTextColor(Color.WHITE);
    }

    public void setAdSize(AdSize adSize) {
        setHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        setText(AdRequest.failing ? "" : "Ad");
    }
}
