package com.lemon.faceu.analytics;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import java.util.Map;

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

        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * The callback is ignored, so callers never receive onParams, onSuccess, onFailure or onFinish
     * from here.
     */
    @Override
    public void initialize(Context ctx, final AnalyticsCallback updateCallback) {

    }

    /**
     * Forwards each of the four events to the wrapped callback. A null callback turns every call into
     * a no-op.
     */
    static class CallbackForwarder {

        final BaseAnalytics baseAnalytics;

        final AnalyticsCallback callback;

        CallbackForwarder(BaseAnalytics outer, AnalyticsCallback cb) {
            baseAnalytics = outer;
            callback = cb;
        }

        public void onParams(Map<String, String> params) {
            if (this.callback != null) {
                this.callback.onParams(params);
            }
        }

        public void onFailure(String errMsg) {
            if (this.callback != null) {
                this.callback.onFailure(errMsg);
            }
        }

        public void onSuccess(Map<String, String> data) {
            if (this.callback != null) {
                this.callback.onSuccess(data);
            }
        }

        public void onFinish(String install) {
            if (this.callback != null) {
                this.callback.onFinish(install);
            }
        }
    }
}
