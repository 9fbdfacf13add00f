package com.lemon.faceu.analytics;

import android.app.Activity;
import android.content.Context;

/**
 * Common surface for analytics backends. AnalyticsManager, AnalyticsWrapper and BaseAnalytics all
 * implement it.
 */
public interface AnalyticsTracker {
    void setConfig(AnalyticsInfo info);

    void initialize(Context ctx, final AnalyticsCallback updateCallback);

    void startSession(Context context, boolean isOnline, String reportPolicy);

    void logEvent(Context context, String event, String params);

    void logException(Throwable th);

    void setUserId(String userId);

    void trackActivity(Activity activity);

}
