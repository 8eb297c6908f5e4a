/*
 * Robolectric tests of the notification setting chosen on the main screen. Each test picks a radio
 * choice, fires the daily alarm the main screen scheduled and simulates a Wi-Fi connection
 * broadcast. It then checks which of these posted a notification titled with the app name. The
 * daily choice lets only the alarm post, and off lets neither. The Wi-Fi choice lets only the
 * connection post, and it is still selected after a relaunch.
 */
package com.prilafen.internetspeedtestspeedtestmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PLMBHRALM_NotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Picks a notification choice on the main screen and returns the screen. */
    private PLMBHRALM_MainActivity choose(int choice) {
        // Each call sets up a fresh main screen; the click stores the choice in the shared
        // preferences, where the receivers read it.
        PLMBHRALM_MainActivity main = Robolectric.setupActivity(PLMBHRALM_MainActivity.class);
        ((RadioButton) main.findViewById(choice)).performClick();
        return main;
    }

    private void fireDailyAlarm() throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Takes the next alarm the main screen scheduled and checks its one-day interval. It then
        // sends the alarm's PendingIntent by hand and idles the main looper so the receiver runs.
        ShadowAlarmManager.ScheduledAlarm daily = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
        daily.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void connectWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is marked connected before the connectivity change is broadcast, so that state is
        // already in place when the broadcast is delivered.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private void assertPostedAppName() {
        // Exactly one notification must exist, and its title must be the app_name string.
        assertEquals(1, posted().size());
        assertEquals(app.getString(R.string.app_name),
                posted().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void dailyChoiceLetsTheAlarmPost() throws Exception {
        choose(R.id.notify_day);
        connectWifi();
        // With the daily choice, a Wi-Fi connection alone posts nothing; only the alarm that
        // follows posts.
        assertTrue(posted().isEmpty());
        fireDailyAlarm();
        assertPostedAppName();
    }

    @Test
    public void networkChoiceLetsAConnectionPostAndIsShownAgain() throws Exception {
        choose(R.id.notify_wifi);
        fireDailyAlarm();
        assertTrue(posted().isEmpty());
        connectWifi();
        assertPostedAppName();
        // A new main screen reads the saved choice back and checks the matching button.
        RadioGroup shown = Robolectric.setupActivity(PLMBHRALM_MainActivity.class).findViewById(R.id.notification);
        assertEquals(R.id.notify_wifi, shown.getCheckedRadioButtonId());
    }

    @Test
    public void offPostsNeither() throws Exception {
        // Choosing daily and then off shows that the later choice overwrites the earlier one.
        choose(R.id.notify_day);
        choose(R.id.notify_off);
        fireDailyAlarm();
        connectWifi();
        assertTrue(posted().isEmpty());
    }
}
