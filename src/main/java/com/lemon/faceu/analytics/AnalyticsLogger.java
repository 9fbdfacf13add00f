/*
 * Declares the single info-level log call that analytics code writes through.
 */
package com.lemon.faceu.analytics;

/**
 * Log channel of the analytics module; see AnalyticsManager.getLogger.
 */
public interface AnalyticsLogger {
    void i(String tag, String msg);
}
