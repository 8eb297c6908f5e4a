package com.prilafen.internetspeedtestspeedtestmeter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioGroup;

import com.prilafen.fragment.PLMBHRALM_HomeFragment;
import com.prilafen.receiver.PLMBHRALM_AlarmReceiver;

/**
 * The launcher: the home meter, buttons to the other screens and the notification setting.
 */
public class PLMBHRALM_MainActivity extends AppCompatActivity {
    SharedPreferences pref;
    RadioGroup notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plmbhralm_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_container, new PLMBHRALM_HomeFragment()).commit();
        }
        opens(R.id.btn_history, PLMBHRALM_HistoryActivity.class);
        opens(R.id.btn_skins, PLMBHRALM_SkinsActivity.class);
        opens(R.id.btn_volte, PLMBHRALM_VolteChecker.class);
        opens(R.id.btn_usage, PLMBHRALM_ApplicationActivity.class);

        // The receivers read "notification_state": "when_day", "when_wifi", anything else is off.
        pref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        notification = findViewById(R.id.notification);
        String state = pref.getString("notification_state", "off");
        notification.check(state.equals("when_day") ? R.id.notify_day
                : state.equals("when_wifi") ? R.id.notify_wifi : R.id.notify_off);
        notification.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                pref.edit().putString("notification_state", checkedId == R.id.notify_day ? "when_day"
                        : checkedId == R.id.notify_wifi ? "when_wifi" : "off").apply();
            }
        });

        // A daily alarm fires PLMBHRALM_AlarmReceiver, which posts only when the setting is daily.
        // It is set once: setting it again on each start would push the first alarm back a day.
        Intent alarm = new Intent(this, PLMBHRALM_AlarmReceiver.class);
        if (PendingIntent.getBroadcast(this, 0, alarm, PendingIntent.FLAG_NO_CREATE) == null) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY,
                    PendingIntent.getBroadcast(this, 0, alarm, 0));
        }
    }

    private void opens(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PLMBHRALM_MainActivity.this, screen));
            }
        });
    }

    /**
     * Back asks before leaving: the exit prompt takes over and this screen finishes.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, PLMBHRALM_ExitActivity.class));
        finish();
    }
}
