/*
 * Counts started activities through the application's lifecycle callbacks to tell when the whole
 * app returns to the foreground, then launches SplashAdActivity over the activity that just
 * started. init must run before any screen starts, since it registers the callbacks and resets the
 * counters. The counters and flags change only inside these lifecycle callbacks.
 */
package com.lemon.faceu.business.advertisement.splash;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.lemon.faceu.business.advertisement.SplashAdActivity;
import com.lemon.faceu.sdk.utils.Logger;
import com.ss.android.ad.splash.SplashAdNative;

/**
 * Owns the splash-ad SDK's native object and shows the splash ad (SplashAdActivity) each time the
 * app comes back to the foreground: when the count of started activities goes from 0 to 1 after
 * the first start. The cold start itself shows the app's own splash screen, and a screen that is
 * only recreated for a configuration change does not count as leaving.
 */
public class SplashAdManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "SplashAdManager";
    private static final SplashAdManager INSTANCE = new SplashAdManager();

    private Application application;
    private SplashAdNative splashAdNative;
    private int startedCount;
    private boolean firstStartSeen;
    private boolean changingConfigurations;

    public static SplashAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Called at start-up (CoreLaunchImpl.initMainProcess); a second call for the same application
     * does nothing.
     */
    public synchronized void init(Application app) {
        // The Application is compared by identity, so only a different Application instance gets
        // fresh state and its own registration.
        if (application == app) {
            return;
        }
        application = app;
        splashAdNative = new SplashAdNative();
        startedCount = 0;
        firstStartSeen = false;
        changingConfigurations = false;
        app.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Null before init.
     */
    public SplashAdNative getSplashAdNative() {
        return splashAdNative;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Recreation swallows one stop and one start, so the count is unchanged and no splash
        // fires. For example, one rotating screen: count 1, stop skipped, start skipped, count
        // still 1.
        if (changingConfigurations) {
            changingConfigurations = false;
            return;
        }
        // Only the step from 0 to 1 means the app came to the foreground. A second screen starting
        // on top moves the count from 1 to 2 and does nothing.
        if (++startedCount != 1) {
            return;
        }
        // The first step from 0 to 1 is the cold start, which shows the app's own splash, so it is
        // only remembered.
        if (!firstStartSeen) {
            firstStartSeen = true;
            return;
        }
        // The splash ad screen may itself be what brings the app back; launching another one would
        // stack it on itself.
        if (activity instanceof SplashAdActivity) {
            return;
        }
        Logger.i(TAG, "app back in the foreground with " + activity.getClass().getSimpleName());
        // Started from an activity context, so no NEW_TASK flag is needed and the ad opens in the
        // app's task above this screen.
        activity.startActivity(new Intent(activity, SplashAdActivity.class));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stop that is part of a recreation leaves the count alone and marks the coming start to
        // be ignored.
        if (activity.isChangingConfigurations()) {
            changingConfigurations = true;
            return;
        }
        // Keeps the count from going below zero when a stop arrives for a start that was never
        // counted, such as a screen started before init registered the callbacks.
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
