/*
 * Robolectric tests of the home screen's speed test against a local HTTP server on the default
 * port, of the failure path when nothing listens, and of the history screen's order. The
 * startEndsOnTheResultScreen and unreachableServerShowsAnErrorAndNoResult tests share
 * runSpeedTest, which turns a finished run into the intent it launched, or null if none. The
 * history test sets the static download and upload values in PLMBHRALM_Utils before each result
 * screen is set up, and expects the history screen to list those values.
 */
package com.prilafen.internetspeedtestspeedtestmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prilafen.speedtestserver.PLMBHRALM_SpeedTestServer;
import com.prilafen.utils.PLMBHRALM_Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PLMBHRALM_SpeedTestTest {

    /** Presses the home screen's start control and waits until the test has ended. */
    private static Intent runSpeedTest(PLMBHRALM_MainActivity main) throws InterruptedException {
        final TextView status = main.findViewById(R.id.status);
        main.findViewById(R.id.start).performClick();
        assertEquals(main.getString(R.string.testing), status.getText().toString());
        // An empty status text marks the end of the run; PLMBHRALM_Wait runs the main looper until
        // then and fails with "timed out" after 30 seconds.
        PLMBHRALM_Wait.until(() -> status.getText().length() == 0);
        // Returns null when no activity was started, which is how the unreachable-server test
        // detects that no result screen opened.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void startEndsOnTheResultScreen() throws Exception {
        PLMBHRALM_SpeedTestServer server = new PLMBHRALM_SpeedTestServer(PLMBHRALM_SpeedTestServer.DEFAULT_PORT);
        server.start();
        Intent result;
        try {
            result = runSpeedTest(Robolectric.setupActivity(PLMBHRALM_MainActivity.class));
        } finally {
            server.stop();
        }
        assertEquals(PLMBHRALM_ResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen is built from the captured intent so it receives whatever the home
        // screen put into it.
        PLMBHRALM_ResultActivity screen = Robolectric.buildActivity(PLMBHRALM_ResultActivity.class, result).setup().get();
        // Ping must be a whole number of milliseconds, such as "42 ms"; both speeds must have
        // exactly two decimals, such as "12.34 Mbps".
        assertTrue(((TextView) screen.findViewById(R.id.pingTextView)).getText().toString().matches("\\d+ ms"));
        assertTrue(((TextView) screen.findViewById(R.id.downloadTextView)).getText().toString().matches("\\d+\\.\\d\\d Mbps"));
        assertTrue(((TextView) screen.findViewById(R.id.uploadTextView)).getText().toString().matches("\\d+\\.\\d\\d Mbps"));
    }

    @Test
    public void unreachableServerShowsAnErrorAndNoResult() throws Exception {
        // No server is started here, so the app's requests to the local port fail.
        PLMBHRALM_MainActivity main = Robolectric.setupActivity(PLMBHRALM_MainActivity.class);
        assertNull(runSpeedTest(main));
        assertEquals(main.getString(R.string.server_unreachable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyListsStoredResultsNewestFirst() {
        // Rows are stored oldest first: 11.00 before 22.00.
        String[][] results = {{"11.00 Mbps", "1.00 Mbps"}, {"22.00 Mbps", "2.00 Mbps"}};
        for (String[] r : results) {
            PLMBHRALM_Utils.download = r[0];
            PLMBHRALM_Utils.upload = r[1];
            Robolectric.setupActivity(PLMBHRALM_ResultActivity.class);
        }
        PLMBHRALM_HistoryActivity history = Robolectric.setupActivity(PLMBHRALM_HistoryActivity.class);
        ListView list = history.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        for (int row = 0; row < 2; row++) {
            View shown = list.getAdapter().getView(row, null, list);
            // Index 1 - row reverses the order: row 0 must show results[1] ("22.00 Mbps") and row
            // 1 results[0], so the newest result comes first.
            assertEquals(results[1 - row][0], ((TextView) shown.findViewById(R.id.download)).getText().toString());
            assertEquals(results[1 - row][1], ((TextView) shown.findViewById(R.id.upload)).getText().toString());
        }
    }
}
