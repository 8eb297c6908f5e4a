/*
 * Posts a notification that opens PLMBHRALM_MainActivity. It does this when a broadcast arrives
 * while Wi-Fi or mobile data is connected or connecting and the "notification_state" preference in
 * "MyPref" is "when_wifi". The posting logic matches the alarm receiver's: channel "0" and id 0 on
 * API 26 and above, id 1251 below. Because the two receivers share the same ids, a notification
 * from either one replaces the other's.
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.prilafen.internetspeedtestspeedtestmeter.R;
import com.prilafen.internetspeedtestspeedtestmeter.PLMBHRALM_MainActivity;

public class PLMBHRALM_WifiReceiver extends BroadcastReceiver {
    private NotificationChannel mChannel;
    private NotificationManager notifManager;
    SharedPreferences pref;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getNetworkInfo can return null when the device lacks that network type, hence the null
        // checks before each state test.
        NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((wifiInfo != null && wifiInfo.isConnectedOrConnecting()) || (mobileInfo != null && mobileInfo
                .isConnectedOrConnecting())) {
            pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            // The default "sj" never matches, and matches requires the whole stored value to equal
            // "when_wifi". Anything else posts nothing.
            if (pref.getString("notification_state", "sj").matches("when_wifi"))
            {
                displayCustomNotificationForOrders(context, context.getString(R.string.app_name)
                        , "Hello hello hello");
            }
        }
    }

    private void displayCustomNotificationForOrders(Context context, String title, String body) {

        // The manager is cached on the receiver instance and reused for the channel and for notify
        // on API 26 and above.
        if (notifManager == null) {
            notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent notificationIntent = new Intent(context, PLMBHRALM_MainActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // mChannel is per instance, so a new receiver recreates channel "0". Android treats
            // that as an update of the same channel rather than a duplicate.
            if (mChannel == null) {
                mChannel = new NotificationChannel("0", title, importance);
                mChannel.setDescription(body);
                mChannel.enableVibration(true);
                notifManager.createNotificationChannel(mChannel);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "0");

            // setFlags overwrites the earlier addFlags, leaving CLEAR_TOP plus SINGLE_TOP. An
            // existing top instance of the main activity can then receive the intent instead of
            // being recreated.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_ONE_SHOT makes the pending intent usable once, and both branches share request
            // code 1251.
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
            // The fixed id 0 replaces any earlier notification with that id from this receiver or
            // the alarm receiver.
            notifManager.notify(0, notification);
        }
        else
        {
            Intent intent = new Intent(context, PLMBHRALM_MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pIntent = PendingIntent.getActivity(context, 1251, intent,PendingIntent.FLAG_ONE_SHOT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // This builder has no channel id, so it is used only below API 26, where channels do
            // not exist.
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

            // Id 1251 matches the alarm receiver's pre-O id, so the two notifications replace each
            // other.
            notificationManager.notify(1251, mBuilder.build());
        }
    }


    private int getNotificationIcon() {
        return R.mipmap.ic_launcher;
    }
}
