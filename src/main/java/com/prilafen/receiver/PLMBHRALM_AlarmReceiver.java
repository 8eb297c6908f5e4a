/*
 * Posts a notification that opens PLMBHRALM_MainActivity when a broadcast arrives while the
 * "notification_state" preference in "MyPref" is "when_day". On API 26 and above it creates
 * channel "0" once per receiver instance and posts with id 0; older versions post with id 1251.
 * Both paths use pending-intent request code 1251 with FLAG_ONE_SHOT.
 */
package com.prilafen.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.prilafen.internetspeedtestspeedtestmeter.R;
import com.prilafen.internetspeedtestspeedtestmeter.PLMBHRALM_MainActivity;

public class PLMBHRALM_AlarmReceiver extends BroadcastReceiver {
    private NotificationChannel mChannel;
    SharedPreferences pref;

    private NotificationManager notifManager;

    @Override
    public void onReceive(Context context, Intent intent) {

        // The default "sj" never matches, so nothing is posted until the preference is written.
        pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // String.matches is a whole-string regex match, so the stored value must be exactly
        // "when_day".
        if (pref.getString("notification_state", "sj").matches("when_day")) {
            displayCustomNotificationForOrders(context, context.getString(R.string.app_name), "Hello hello hello");
        }
    }

    private void displayCustomNotificationForOrders(Context context, String title, String body) {


        // The manager is cached on the receiver instance, so the lookup happens at most once per
        // instance.
        if (notifManager == null) {
            notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent notificationIntent = new Intent(context, PLMBHRALM_MainActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // mChannel is per instance, so a fresh receiver calls createNotificationChannel again.
            // Android then updates the existing channel "0" instead of adding one. The channel
            // name is the title and its description is the body.
            if (mChannel == null) {
                mChannel = new NotificationChannel("0", title, importance);
                mChannel.setDescription(body);
                mChannel.enableVibration(true);
                notifManager.createNotificationChannel(mChannel);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "0");

            // setFlags replaces the earlier addFlags value, so the final flags are CLEAR_TOP plus
            // SINGLE_TOP.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_ONE_SHOT lets the pending intent fire only once, and request code 1251 is
            // shared with the pre-O path.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1251,
                    notificationIntent, PendingIntent.FLAG_ONE_SHOT);
            builder.setContentTitle(title)                            // required
                    .setSmallIcon(getNotificationIcon()) // required
                    .setContentText(body)  // required
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
                    .setContentIntent(pendingIntent)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

            Notification notification = builder.build();
            // Id 0 is fixed, so each new notification from this path replaces the previous one
            // instead of stacking.
            notifManager.notify(0, notification);

        } else {
            Intent intent = new Intent(context, PLMBHRALM_MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pIntent = PendingIntent.getActivity(context, 1251, intent,PendingIntent.FLAG_ONE_SHOT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // This builder has no channel id, which is allowed only below API 26. That is why it
            // sits in this branch.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setColor(Color.parseColor("#008577"))
                    .setSound(defaultSoundUri)
                    .setSmallIcon(getNotificationIcon())
                    .setContentIntent(pIntent)
                    .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(body));
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // This path posts under id 1251, so repeats replace each other here too.
            notificationManager.notify(1251, mBuilder.build());
        }
    }


    private int getNotificationIcon() {
        return R.mipmap.ic_launcher;
    }

}
