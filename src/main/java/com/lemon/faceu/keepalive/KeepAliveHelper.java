/*
 * Schedules the push job through KeepAliveManager with the application context, so the activity
 * itself is not passed on.
 */
package com.lemon.faceu.keepalive;

import android.app.Activity;

/**
 * Starts the push keep-alive job from a visible activity.
 */
public class KeepAliveHelper {
    static final String JOB_PUSH = "job_toutiao_push_sdk";

    public static void start(Activity activity) {
        KeepAliveManager.scheduleJob(activity.getApplicationContext(), JOB_PUSH);
    }
}
