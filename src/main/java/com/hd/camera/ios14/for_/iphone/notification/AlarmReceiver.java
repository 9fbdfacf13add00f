/*
 * Handles the daily alarm broadcast by creating the notification channels and then posting a
 * notification that opens the app's launcher activity.
 */
package com.hd.camera.ios14.for_.iphone.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hd.camera.ios14.for_.iphone.utility.ConstantsiCamera;
import com.hd.camera.ios14.for_.iphone.utility.UtilityApp;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Log.e(ConstantsiCamera.TAG, "AlarmReceiver");
            // Must run first: besides creating channels, it assigns the static NotificationManager
            // that send_lollipop_notification posts through.
            NotificationHelper.createchannel(context);
            NotificationHelper.send_lollipop_notification(context, UtilityApp.getLauncherActivity(context));
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("AlarmReceiver Noti: Exception : " + e.getMessage());
        }
    }
}
