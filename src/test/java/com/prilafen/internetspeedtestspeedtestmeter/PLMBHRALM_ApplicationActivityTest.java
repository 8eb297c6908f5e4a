/*
 * Robolectric tests for the data-use screen and PLMBHRALM_ProcessesMonitor. The UidTraffic shadow
 * replaces TrafficStats' per-uid counters with a static map that the tests fill. Before each test,
 * setup installs two apps into the shadow package manager. One test checks the row order, the MB
 * figures and that a refresh picks up new counts. The other checks which apps showMoreDetail keeps
 * with and without its onlyUsed flag.
 */
package com.prilafen.internetspeedtestspeedtestmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.TrafficStats;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prilafen.usage.PLMBHRALM_PackageInfoModel;
import com.prilafen.usage.PLMBHRALM_ProcessesMonitor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PLMBHRALM_ApplicationActivityTest.UidTraffic.class)
public class PLMBHRALM_ApplicationActivityTest {
    /**
     * One mebibyte, the same 1024 × 1024 the adapter divides by, so these counts show as round
     * figures.
     */
    private static final long MB = 1024 * 1024;

    /** Per-uid byte counts {received, sent}; a uid with none answers UNSUPPORTED, as on a device. */
    @Implements(TrafficStats.class)
    public static class UidTraffic extends ShadowTrafficStats {
        /**
         * Static, so the shadow's static methods can read it; setup clears it, so counts from one
         * test do not carry into the next.
         */
        static final Map<Integer, long[]> bytes = new HashMap<>();

        @Implementation
        protected static long getUidRxBytes(int uid) {
            return bytes.containsKey(uid) ? bytes.get(uid)[0] : TrafficStats.UNSUPPORTED;
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            return bytes.containsKey(uid) ? bytes.get(uid)[1] : TrafficStats.UNSUPPORTED;
        }
    }

    /**
     * Installs a package with the given label and uid; the package name is built from the uid, so
     * each uid gives a distinct package.
     */
    private static void install(String label, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example." + uid;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.uid = uid;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Before
    public void twoAppsWithTraffic() {
        // Beta Maps is installed first, so finding Alpha Mail at row 0 shows the list is not
        // simply in install order.
        install("Beta Maps", 10002);
        install("Alpha Mail", 10001);
        UidTraffic.bytes.clear();
        // Alpha Mail has 3 MB in plus 1 MB out, shown as 4.00 MB; Beta Maps has half a MB in and
        // none out, shown as 0.50 MB.
        UidTraffic.bytes.put(10001, new long[]{3 * MB, MB});
        UidTraffic.bytes.put(10002, new long[]{MB / 2, 0});
    }

    private static String row(ListView list, int position) {
        // Builds the row fresh through the adapter, with no recycled view, and joins its name and
        // data texts with a space.
        View shown = list.getAdapter().getView(position, null, list);
        return ((TextView) shown.findViewById(R.id.name)).getText() + " "
                + ((TextView) shown.findViewById(R.id.data)).getText();
    }

    @Test
    public void listsAppsInLabelOrderWithTheirDataAndRefreshes() throws Exception {
        PLMBHRALM_ApplicationActivity screen = Robolectric.setupActivity(PLMBHRALM_ApplicationActivity.class);
        final ListView list = screen.findViewById(R.id.process_list);
        // Lets main-looper work run for 100 ms, then waits until the screen has set an adapter on
        // the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        PLMBHRALM_Wait.until(() -> list.getAdapter() != null);
        assertEquals("Alpha Mail 4.00 MB", row(list, 0));
        assertEquals("Beta Maps 0.50 MB", row(list, 1));

        // Beta Maps now counts 2 MB in and 1 MB out, so after the refresh its row must read 3.00
        // MB.
        UidTraffic.bytes.put(10002, new long[]{2 * MB, MB});
        final SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_container);
        // Refreshing is switched on by hand before onRefresh; the wait ends once the screen
        // switches it off, and only then is the row checked.
        swipe.setRefreshing(true);
        screen.onRefresh();
        PLMBHRALM_Wait.until(() -> !swipe.isRefreshing());
        assertEquals("Beta Maps 3.00 MB", row(list, 1));
    }

    @Test
    public void onlyUsedLeavesOutAppsWithoutCountsAndAllKeepsThem() {
        // With uid 10002 gone, the shadow answers UNSUPPORTED for it, and the monitor counts that
        // as zero bytes. So onlyUsed drops Beta Maps, while the full list keeps it.
        UidTraffic.bytes.remove(10002);
        PLMBHRALM_ProcessesMonitor monitor = new PLMBHRALM_ProcessesMonitor(
                Robolectric.setupActivity(PLMBHRALM_ApplicationActivity.class));
        List<PLMBHRALM_PackageInfoModel> used = monitor.showMoreDetail(true);
        assertEquals(1, used.size());
        assertEquals("Alpha Mail", used.get(0).label);
        // For the full list only presence is checked, not its size or order.
        assertTrue(monitor.showMoreDetail(false).stream().anyMatch(app -> app.label.equals("Beta Maps")));
    }
}
