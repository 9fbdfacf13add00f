/*
 * Creates three notification channels of default, low and high importance, and posts notifications
 * that open a given activity. createchannel must be called before either send method, because it
 * stores the NotificationManager in a static field that both use. A static counter gives each
 * notification its own id and PendingIntent request code.
 */
package com.hd.camera.ios14.for_.iphone.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.flurry.android.FlurryAgent;
import com.hd.camera.ios14.for_.iphone.utility.SharedPreferencesApp;
import com.hd.camera.ios14.for_.iphone.utility.UtilityApp;

public class NotificationHelper {
    /**
     * Starts at 1 whenever the process starts and increases after each post. Because it serves as
     * both notification id and request code, notifications in one process neither replace each
     * other nor share a PendingIntent. After a restart it begins at 1 again, so a new post can
     * replace an older notification with the same id.
     */
    static int NotID = 1;
    public static String id1 = "test_channel_01";
    public static String id2 = "test_channel_02";
    public static String id3 = "test_channel_03";

    public static NotificationManager notificationManager;

    public static void createchannel(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26; on older versions this method only fetches the manager.
        // Creating a channel whose id already exists does not add a second one, so calling this on
        // every alarm keeps three channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(id1, "channel_name", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("channel_description");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);

            // The pattern alternates wait and vibrate durations in milliseconds, starting with a
            // 100 ms wait.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);

            mChannel = new NotificationChannel(id2, "channel_name2", NotificationManager.IMPORTANCE_LOW);
            mChannel.setDescription("channel_description2");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);

            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);


            mChannel = new NotificationChannel(id3, "channel_name3", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("channel_description3");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.GREEN);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);

            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Posts on the high-importance channel id3, with title and content read from shared
     * preferences and empty when unset. The priority and vibrate settings take effect only below
     * API 26, where channels do not apply.
     */
    public static void send_lollipop_notification(Context context, Class activity) {
        FlurryAgent.logEvent("send_notification");
        String TITLE = SharedPreferencesApp.getString(context, "TITLE", "");
        String CONTENT = SharedPreferencesApp.getString(context, "CONTENT", "");

        Intent notificationIntent = new Intent(context, activity);
        notificationIntent.putExtra("mytype", "iconmsg" + NotID);
        // A per-notification request code with flags 0 gives each notification its own
        // PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, NotID, notificationIntent, 0);

        Notification noti = new NotificationCompat.Builder(context, id3)
                .setSmallIcon(UtilityApp.getIdDrawable(context, "_ic_noti"))
                .setWhen(System.currentTimeMillis())
                .setContentTitle(TITLE)
                .setContentText(CONTENT)
                .setPriority(Notification.PRIORITY_MAX)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setChannelId(id3)
                .build();
        notificationManager.notify(NotID, noti);
        NotID++;
    }

    /**
     * Posts a fixed sample message. The builder is given id1, but the later setChannelId(id2)
     * replaces it, so the notification goes to the low-importance channel.
     */
    public static void simplenoti(Context context, Class activity) {
        Intent notificationIntent = new Intent(context, activity);
        notificationIntent.putExtra("mytype", "simple" + NotID);

        PendingIntent contentIntent = PendingIntent.getActivity(context, NotID, notificationIntent, 0);

        Notification noti = new NotificationCompat.Builder(context, id1)
                .setSmallIcon(UtilityApp.getIdDrawable(context, "ic_launcher"))
                .setWhen(System.currentTimeMillis())
                .setContentTitle("Marquee or Title")
                .setContentText("Message, this has only a small icon.")
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setChannelId(id2)
                .build();
        notificationManager.notify(NotID, noti);
        NotID++;
    }
}
