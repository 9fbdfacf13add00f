/*
 * A singleton that logs every event and forwards it only while it holds a context. init stores the
 * application context and onDestroy clears it, so later calls stop after logging. report turns the
 * parameters into one JSON object and sends it to each requested platform; the two shorter
 * overloads ask for all platforms.
 */
package com.lemon.faceu.datareport.manager;

import android.content.Context;

import com.lemon.faceu.sdk.utils.Logger;
import com.ss.android.common.lib.MobClickCombiner;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reports named events with optional parameters to the stats platforms. Every event is logged;
 * it is handed on only between init (StatsReportInitializer) and onDestroy.
 */
public class StatsReporter {
    private static final String TAG = "StatsReporter";

    private static final StatsReporter INSTANCE = new StatsReporter();

    /**
     * Volatile, so an init or onDestroy on one thread is seen by reporters on another.
     */
    private volatile Context context;

    private StatsReporter() {
    }

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void report(String event) {
        report(event, null, StatsPltf.values());
    }

    public void report(String event, Map<String, ?> params) {
        report(event, params, StatsPltf.values());
    }

    public void report(String event, Map<String, ?> params, StatsPltf[] platforms) {
        JSONObject json = params == null ? new JSONObject() : new JSONObject(params);
        Logger.i(TAG, "report %s %s", event, json);
        // Read once into a local, so an onDestroy during the loop cannot clear the context
        // mid-report.
        Context ctx = context;
        if (ctx == null) {
            return;
        }
        for (StatsPltf platform : platforms) {
            if (platform == StatsPltf.TOUTIAO) {
                MobClickCombiner.onEvent(ctx, event, "", 0L, 0L, json);
            }
        }
    }

    /**
     * Called when the app terminates: later events are only logged.
     */
    public void onDestroy() {
        Logger.i(TAG, "onDestroy");
        context = null;
    }
}
