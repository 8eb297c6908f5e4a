/*
 * Robolectric tests of the VoLTE check screen, which checks the device name set through
 * ShadowBuild and reports in a dialog. The check helper sets the device name, opens the screen,
 * presses check and returns the latest dialog, which status reads. The listed-device test also
 * sets the network type to LTE and expects the matching toast, then follows the dialog's list
 * control to the device list screen. Expected texts keep their trailing spaces because the
 * comparisons are exact.
 */
package com.prilafen.internetspeedtestspeedtestmeter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PLMBHRALM_VolteCheckerTest {

    private static Dialog check(String device) {
        // The device name must be set before the press, since the check runs on the click.
        ShadowBuild.setDevice(device);
        PLMBHRALM_VolteChecker checker = Robolectric.setupActivity(PLMBHRALM_VolteChecker.class);
        checker.findViewById(R.id.check).performClick();
        // Returns the most recently shown dialog; the tests assume the click showed one.
        return ShadowDialog.getLatestDialog();
    }

    private static String status(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.status)).getText().toString();
    }

    @Test
    public void listedDeviceIsSupportedAndTheListOpens() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // LTE is the case that should produce the "4G LTE" toast.
        shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        Dialog dialog = check("Nexus");
        assertEquals("4G LTE", ShadowToast.getTextOfLatestToast());
        assertEquals("Congratulations ! Your phone will Support ", status(dialog));

        dialog.findViewById(R.id.list).performClick();
        // The started activity is read from the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PLMBHRALM_ListDevice.class.getName(), next.getComponent().getClassName());
        PLMBHRALM_ListDevice devices = Robolectric.buildActivity(PLMBHRALM_ListDevice.class, next).setup().get();
        ListView list = devices.findViewById(R.id.dev_list);
        // The device list is expected to hold exactly 66 entries.
        assertEquals(66, list.getAdapter().getCount());
        // Position 1 is the second row, since adapter positions start at 0.
        TextView second = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals("Blackberry Priv(STV100-3) ", second.getText().toString());
    }

    @Test
    public void unlistedDeviceIsNotSupported() {
        // "generic_x86" is not among the listed devices, so the dialog reports no support.
        assertEquals("Opps ! Your phone will not Support ", status(check("generic_x86")));
    }
}
