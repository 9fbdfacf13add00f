// Stand-in for the applog SDK's event logger (com.ss.android.common.lib): logs each event it is given.
package com.ss.android.common.lib;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class MobClickCombiner {
    private static final String TAG = "MobClickCombiner";

    public static void onEvent(Context context, String tag, String label) {
        Log.i(TAG, "onEvent tag = " + tag + ", label = " + label);
    }

    public static void onEvent(Context context, String tag, String label, String value, long category, long action,
                               JSONObject extJson) {
        Log.i(TAG, "onEvent tag = " + tag + ", label = " + label + ", value = " + value + ", category = " + category
                + ", action = " + action + ", ext = " + extJson);
    }

    public static void onEvent(Context context, String tag, String label, long category, long action,
                               JSONObject extJson) {
        Log.i(TAG, "onEvent tag = " + tag + ", label = " + label + ", category = " + category
                + ", action = " + action + ", ext = " + extJson);
    }
}
