package com.prilafen.usage;

import android.graphics.drawable.Drawable;

/**
 * One installed app with the bytes its uid has received and sent.
 */
public class PLMBHRALM_PackageInfoModel {
    public final String label;
    public final Drawable icon;
    public final long rxBytes;
    public final long txBytes;

    public PLMBHRALM_PackageInfoModel(String label, Drawable icon, long rxBytes, long txBytes) {
        this.label = label;
        this.icon = icon;
        this.rxBytes = rxBytes;
        this.txBytes = txBytes;
    }

    public long getTotalBytes() {
        return rxBytes + txBytes;
    }
}
