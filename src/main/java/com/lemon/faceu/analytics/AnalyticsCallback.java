package com.lemon.faceu.analytics;

import java.util.Map;

/**
 * Passed to initialize as updateCallback. BaseAnalytics.CallbackForwarder checks it for null
 * before each call.
 */
public interface AnalyticsCallback {
    void onParams(Map<String, String> params);

    void onFailure(String errMsg);

    void onSuccess(Map<String, String> data);

    void onFinish(String install);


}
