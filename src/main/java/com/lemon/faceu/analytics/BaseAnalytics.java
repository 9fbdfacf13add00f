package com.lemon.faceu.analytics;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

/**
 * Keeps the config passed to setConfig. Every other tracker call does nothing here.
 */
public class BaseAnalytics implements AnalyticsTracker{

    private AnalyticsInfo config;

    @Override
    public void setConfig(AnalyticsInfo info) {
        this.config = info;
    }



    @Override
    public void startSession(Context context, boolean isOnline, String reportPolicy) {

    }

    @Override
    public void logEvent(Context context, String event, String params) {

    }

    @Override
    public void logException(Throwable th) {

    }

    @Override
    public void setUserId(String userId) {

    }

    @Override
    public void trackActivity(Activity activity) {

    }


    /**
     * Reads ANDROID_ID through the content resolver. The result may be null when the setting is
     * absent.
     */
    private static String getAndroidId(Context context) {

        long start = System.currentTimeMillis();
        String ret = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        return ret;
    }


    /**
     * The callback is ignored, so callers never receive onParams, onSuccess, onFailure or onFinish
     * from here.
     */
    @Override
    public void initialize(Context ctx, final AnalyticsCallback updateCallback) {

    }
}
