/*
 * Collects the installed apps that lack the system flag and have a version name, then returns them
 * sorted by their display label. getAppInfoList loads each app's label and icon through the
 * package manager, and compareTo supplies the sort order used by Collections.sort.
 */
package com.prilafen.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PLMBHRALM_AppInfo implements Comparable<PLMBHRALM_AppInfo> {
    public String name;
    public String packageName;
    String versionName;
    private int versionCode;
    public Drawable icon;
    public int uid;

    @SuppressLint("WrongConstant")
    public static List<PLMBHRALM_AppInfo> getAppInfoList(Activity activity) {
        List<PLMBHRALM_AppInfo> list = new ArrayList<>();
        List<PackageInfo> pkgAppsList = activity.getPackageManager().getInstalledPackages(0);
        int size = pkgAppsList.size();

        for (int index = 0; index < size; index++) {
            PackageInfo pkgAppsInfo = pkgAppsList.get(index);
            if (!isSystemPackage(pkgAppsInfo) && pkgAppsInfo.versionName != null) {
                PLMBHRALM_AppInfo appInfo = new PLMBHRALM_AppInfo();
                appInfo.name = pkgAppsInfo.applicationInfo.loadLabel(activity.getPackageManager()).toString();
                appInfo.packageName = pkgAppsInfo.packageName;
                appInfo.versionName = pkgAppsInfo.versionName;
                appInfo.versionCode = pkgAppsInfo.versionCode;
                appInfo.uid = pkgAppsInfo.applicationInfo.uid;
                appInfo.icon = pkgAppsInfo.applicationInfo.loadIcon(activity.getPackageManager());
                list.add(appInfo);
            }
        }

        Collections.sort(list);
        return list;
    }

    static boolean isSystemPackage(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Orders entries by String.compareTo on the label, which is case-sensitive, so "Zoom" sorts
     * before "apps".
     */
    @Override
    public int compareTo(PLMBHRALM_AppInfo another) {
        return this.name.compareTo(another.name);
    }
}
