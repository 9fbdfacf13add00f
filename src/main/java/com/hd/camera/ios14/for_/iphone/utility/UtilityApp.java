package com.hd.camera.ios14.for_.iphone.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;

/**
 * Static helpers of the ad kit. Resources are looked up by name in this app's package, so a
 * missing name gives 0 instead of a compile error.
 */
public class UtilityApp {

    public static int getIdLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getIdView(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getIdDrawable(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static boolean isInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Hides the view with this id name in the activity; a name with no view does nothing.
     */
    public static void setGone(Activity activity, String viewName) {
        setVisibility(activity, viewName, View.GONE);
    }

    public static void setVisible(Activity activity, String viewName) {
        setVisibility(activity, viewName, View.VISIBLE);
    }

    private static void setVisibility(Activity activity, String viewName, int visibility) {
        int id = viewName == null ? 0 : getIdView(activity, viewName);
        View view = id == 0 ? null : activity.findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        } else {
            Log.d(ConstantsiCamera.TAG, "No view named " + viewName);
        }
    }

    /**
     * Opens the store page of the package in the store app, or in the browser when no store app
     * is installed.
     */
    public static void gotoMarket(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * The class of the activity that launches this app, or null when the app has none.
     */
    public static Class<?> getLauncherActivity(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return null;
        }
        try {
            return Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            Log.e(ConstantsiCamera.TAG, "Launcher activity not found: " + launch.getComponent().getClassName());
            return null;
        }
    }
}
