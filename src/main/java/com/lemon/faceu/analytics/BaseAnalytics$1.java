package com.lemon.faceu.analytics;

import java.util.Map;

/**
 * Forwards each of the four events to the wrapped callback. A null callback turns every call into
 * a no-op.
 */
class BaseAnalytics$1 {

    final BaseAnalytics baseAnalytics;

    final AnalyticsCallback callback;

    BaseAnalytics$1(BaseAnalytics $outer, AnalyticsCallback cb) {
        baseAnalytics = $outer;
        callback = cb;
    }

    public void onParams(Map<String, String> params) {
        if (this.callback != null) {
            this.callback.onParams(params);
        }
    }

    public void onFailure(String errMsg) {
        if (this.callback != null) {
            this.callback.onFailure(errMsg);
        }
    }

    public void onSuccess(Map<String, String> data) {
        if (this.callback != null) {
            this.callback.onSuccess(data);
        }
    }

    public void onFinish(String install) {
        if (this.callback != null) {
            this.callback.onFinish(install);
        }
    }
}
