/*
 * Schedules a daily repeating wake-up alarm that broadcasts to AlarmReceiver at the hour and
 * minute stored in shared preferences, 20:00 by default.
 */
package com.hd.camera.ios14.for_.iphone.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.hd.camera.ios14.for_.iphone.utility.ConstantsiCamera;
import com.hd.camera.ios14.for_.iphone.utility.SharedPreferencesApp;

import java.util.Calendar;

public class AlarmNoti {

    /**
     * Hour and minute are stored as strings and parsed here; a non-numeric value throws, the
     * exception is only printed, and no alarm is set.
     */
    public static void setAlarmNotification(Context con) {
        try {

            String HOUR = SharedPreferencesApp.getString(con, "HOUR", "20");
            String MINUTE = SharedPreferencesApp.getString(con, "MINUTE", "00");

            AlarmManager alarmManager = (AlarmManager) con.getSystemService(Context.ALARM_SERVICE);
            Intent notificationIntent = new Intent(con, AlarmReceiver.class);
            // The fixed request code 100 with FLAG_CANCEL_CURRENT cancels any earlier pending
            // intent for this receiver and replaces it, so repeated calls keep one daily alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(con, 100, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(HOUR));
            // Seconds and milliseconds keep the current time's values; only hour and minute are
            // replaced.
            calendar.set(Calendar.MINUTE, Integer.parseInt(MINUTE));
            // Below API 19 nothing is scheduled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // If today's target time has passed, it moves one day ahead. For example, at 21:15
                // with the default 20:00, the first alarm fires tomorrow at 20:00 and then every
                // 24 hours.
                if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
                    calendar.setTimeInMillis(calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
                    Log.e(ConstantsiCamera.TAG, "Calender: TimeInMillis NextDay: " + calendar.getTimeInMillis());
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
                    Log.e(ConstantsiCamera.TAG, "Start Alarm Next Dayat: " + HOUR + ":" + MINUTE);
                } else {
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
                    Log.e(ConstantsiCamera.TAG, "Start Alarm at: " + HOUR + ":" + MINUTE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Alarm_Notifi: Exception : " + e.getMessage());
        }
    }
}
