/*
 * Stand-in for the ad-consent library (not served by any registry): it hands out a plain ad
 * request for the stand-in AdView.
 */
package com.ayoubfletcher.consentsdk;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class ConsentSDK {

    public static AdRequest getAdRequest(Context context) {
        return new AdRequest();
    }
}
