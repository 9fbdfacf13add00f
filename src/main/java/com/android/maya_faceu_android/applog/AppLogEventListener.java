/*
 * Receives app log events as category, tag, label and values, as a named event, or as a Bundle,
 * plus activity create, resume and pause notices.
 */
package com.android.maya_faceu_android.applog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * Listener for App log event
 */
public interface AppLogEventListener {

    /**
     * on App log event
     */
    void onEvent(Context context, String category, String tag, String label,
                 long ext_value, long value, JSONObject extra);

    /**
     * Unlike onEvent, this takes no Context, so the event name and JSON extra carry all the data.
     */
    void onEventV3(String event, JSONObject extra);

    /**
     * on bundle event
     */
    void onBundleEvent(Bundle bundle);


    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

}
