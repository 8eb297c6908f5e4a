/*
 * Stand-in for the ad service's banner view (no ad service can be had here): a plain grey box
 * where the banner goes. loadAd takes the request and shows nothing else.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFBDBDBD);
    }

    public void loadAd(AdRequest request) {
    }
}
