package com.android.maya_faceu_android.applog;

import org.json.JSONObject;

/**
 * Listener for App log session
 */
public interface AppLogSessionListener {

    /**
     * on App log session start
     */
    void onLogSessionStart(long ts);

    /**
     * on App log session terminate
     */
    void onLogSessionTerminate(long ts, String session_id, JSONObject extraObj);

    /**
     * on App log session batch event
     */
    void onLogSessionBatchEvent(long ts, String session_id, JSONObject extraObj);
}
