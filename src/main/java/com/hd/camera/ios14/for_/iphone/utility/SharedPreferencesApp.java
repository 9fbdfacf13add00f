/*
 * Static helpers read and write one private SharedPreferences file named after the app. Writes use
 * commit, so they block until stored. Some helpers go through the application context and others
 * use the given context directly; both open the same file because the name is shared. The last
 * methods check whether a service is running and throttle how often something is shown, using a
 * counter and a time gap.
 */
package com.hd.camera.ios14.for_.iphone.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesApp {
    /**
     * Copied once when the class loads, so reassigning APP_NAME later does not change which file
     * is used.
     */
    static String name_SharedPreferences = ConstantsiCamera.APP_NAME;
    public static void setInt(Context context, String key, int value) {
        Context appContext = context.getApplicationContext();
        SharedPreferences.Editor editor =appContext.getSharedPreferences(name_SharedPreferences,Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        // commit writes to disk on the calling thread before returning.
        editor.commit();
    }

    public static void setString(Context context, String key, String value) {
        Context appContext = context.getApplicationContext();
        SharedPreferences.Editor editor =appContext.getSharedPreferences(name_SharedPreferences,Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }
    public static void setLong(Context context, String key, long value) {
        SharedPreferences.Editor localEditor = context.getSharedPreferences(name_SharedPreferences, Context.MODE_PRIVATE).edit();
        localEditor.putLong(key, value);
        localEditor.commit();
    }
    public static void setBool(Context context, String key, boolean value) {
        SharedPreferences.Editor localEditor = context.getSharedPreferences(name_SharedPreferences, Context.MODE_PRIVATE).edit();
        localEditor.putBoolean(key, value);
        localEditor.commit();
    }

    public static int getInt(Context context, String key, int i) {
        return context.getApplicationContext().getSharedPreferences(name_SharedPreferences, Context.MODE_PRIVATE).getInt(key, i);
    }

    public static boolean getBool(Context context, String key, boolean bool) {
        return context.getSharedPreferences(name_SharedPreferences, Context.MODE_PRIVATE).getBoolean(key, bool);
    }
    public static long getLong(Context context, String key, long lo) {
        return context.getSharedPreferences(name_SharedPreferences, Context.MODE_PRIVATE).getLong(key, lo);
    }
    public static String getString(Context context, String key, String defaultStr) {
        return context.getApplicationContext().getSharedPreferences(name_SharedPreferences, Context.MODE_PRIVATE).getString(key, defaultStr);
    }

    public static void clear(Context ctx) {
        ctx.getSharedPreferences(name_SharedPreferences, Context.MODE_PRIVATE).edit().clear().commit();
    }


    /**
     * Compares the fully qualified class name against every running service that ActivityManager
     * reports. On newer Android releases that list only covers the caller's own services.
     */
    public static boolean isMyServiceRunning(Class<?> serviceClass, Context c) {
        ActivityManager manager = (ActivityManager) c
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean condisum(Context context) {
        // Both conditions must hold: the show count is below its maximum, and the gap has passed.
        // On a fresh install the defaults give 0 < 10 and a zero gap, so the result is true.
        return (getInt(context, "Pao_Times_Show", 0)< getInt(context, "Pao_Times_Show_Max", 10)) && checkTimeShow(context);
    }
    public static boolean checkTimeShow(Context context) {
        long current = System.currentTimeMillis();
        long Pao_Time_Show_Latest = getLong(context, "Pao_Time_Show_Latest", 0);
        long Pao_Time_Between_Show = getLong(context, "Pao_Time_Between_Show", 0);

        // Example: latest=1,000, between=60,000 and current=30,000 give 29,000 < 60,000, so the
        // result is false. With both stored values missing, any current time passes.
        return (current - Pao_Time_Show_Latest) >= Pao_Time_Between_Show;
    }
}
