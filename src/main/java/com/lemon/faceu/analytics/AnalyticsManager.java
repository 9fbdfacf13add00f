package com.lemon.faceu.analytics;

import android.app.Activity;
import android.content.Context;

/**
 * Process-wide entry point for analytics. Every tracker call is passed straight to an
 * AnalyticsWrapper.
 */
public class AnalyticsManager implements AnalyticsTracker{


    private AnalyticsTracker delegate = new AnalyticsWrapper();


    /**
     * Used for analytics logging, for example:
     *  AnalyticsManager.getInstance().getLogger().i("engine", "enter engine or unload engine");
     *
     */


    private AnalyticsLogger logger = new AnalyticsLoggerImpl();
    /**
     * The instance is created on the first getInstance call. JVM class initialisation makes that
     * thread-safe without explicit locking.
     */
    private static class InstanceHolder {
        private static AnalyticsManager instance = new AnalyticsManager();
    }

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private AnalyticsManager() {}


    public static AnalyticsManager getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void setConfig(AnalyticsInfo info){
        delegate.setConfig(info);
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

    /**
     * Returns the same logger for the whole life of the single instance.
     */
    public AnalyticsLogger getLogger() {
        return logger;
    }

}
