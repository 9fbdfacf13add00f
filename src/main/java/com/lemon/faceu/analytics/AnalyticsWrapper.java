package com.lemon.faceu.analytics;

import android.app.Activity;
import android.content.Context;

/**
 * Forwards every AnalyticsTracker call unchanged to a single BaseAnalytics. Changing the backend
 * only means changing the delegate field.
 */
public class AnalyticsWrapper implements AnalyticsTracker {

    private BaseAnalytics delegate = new BaseAnalytics();

    @Override
    public void setConfig(AnalyticsInfo config) {
        delegate.setConfig(config);
    }

    @Override
    public void startSession(Context context, boolean isOnline, String reportPolicy) {
        delegate.startSession(context, isOnline, reportPolicy);
    }

    @Override
    public void logEvent(Context context, String event, String params) {
        delegate.logEvent(context, event, params);
    }

    @Override
    public void logException(Throwable th) {
        delegate.logException(th);
    }

    @Override
    public void setUserId(String userId) {
        delegate.setUserId(userId);
    }

    @Override
    public void trackActivity(Activity activity) {
        delegate.trackActivity(activity);
    }

    @Override
    public void initialize(Context context, AnalyticsCallback updateCallback) {
        delegate.initialize(context, updateCallback);
    }



}
