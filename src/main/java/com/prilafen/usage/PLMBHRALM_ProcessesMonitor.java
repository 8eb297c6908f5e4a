package com.prilafen.usage;

import android.app.Activity;
import android.net.TrafficStats;

import com.prilafen.model.PLMBHRALM_AppInfo;

import java.util.ArrayList;

/**
 * Data use of the installed non-system apps, read from TrafficStats for each app's uid.
 */
public class PLMBHRALM_ProcessesMonitor {
    private final Activity activity;

    public PLMBHRALM_ProcessesMonitor(Activity activity) {
        this.activity = activity;
    }

    /**
     * The apps of PLMBHRALM_AppInfo.getAppInfoList, in its order. When onlyUsed is true, apps that
     * have neither received nor sent a byte are left out.
     */
    public ArrayList<PLMBHRALM_PackageInfoModel> showMoreDetail(boolean onlyUsed) {
        ArrayList<PLMBHRALM_PackageInfoModel> list = new ArrayList<>();
        for (PLMBHRALM_AppInfo app : PLMBHRALM_AppInfo.getAppInfoList(activity)) {
            PLMBHRALM_PackageInfoModel model = new PLMBHRALM_PackageInfoModel(app.name, app.icon,
                    counted(TrafficStats.getUidRxBytes(app.uid)),
                    counted(TrafficStats.getUidTxBytes(app.uid)));
            if (!onlyUsed || model.getTotalBytes() > 0) {
                list.add(model);
            }
        }
        return list;
    }

    /**
     * TrafficStats answers UNSUPPORTED (-1) when it has no count: that is no data use.
     */
    private static long counted(long bytes) {
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }
}
