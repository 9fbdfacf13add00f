/*
 * Plain static fields with no synchronisation; readers such as PerformanceMonitor subtract pairs
 * of them to get durations in milliseconds.
 */
package com.lemon.faceu.performance;

/**
 * Start-up time stamps (System.currentTimeMillis) written along the launch path; 0 until set.
 */
public class PerformanceTracker {
    public static long attachTime;
    public static long createStartTime;
    public static long createEndTime;
    public static long splashShowStartTime;
    public static long splashShowEndTime;
    public static long splashAdEndTime;
    public static long splashFinishTime;
    public static long firstResumeTime;
}
