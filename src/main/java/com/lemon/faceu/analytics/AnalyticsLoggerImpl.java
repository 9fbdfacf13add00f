/*
 * Passes each analytics info line, tag and message unchanged, to the app Logger.
 */
package com.lemon.faceu.analytics;

import com.lemon.faceu.sdk.utils.Logger;

/**
 * Writes analytics log lines to the app log.
 */
public class AnalyticsLoggerImpl implements AnalyticsLogger {
    @Override
    public void i(String tag, String msg) {
        Logger.i(tag, msg);
    }
}
