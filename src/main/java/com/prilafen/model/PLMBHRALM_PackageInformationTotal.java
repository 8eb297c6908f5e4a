/*
 * Holds an app's name, package, icon and two size strings, with no methods.
 */
package com.prilafen.model;

import android.graphics.drawable.Drawable;

public class PLMBHRALM_PackageInformationTotal
{
    String name;
    String packageName;
    String individual_mb;
    String totalMB;
    Drawable icon;
}
