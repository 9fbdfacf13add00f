/*
 * A single volatile flag that starts false, so a write on one thread is visible to readers on
 * others.
 */
package com.lemon.faceu.openglfilter.gpuimage.config;

/**
 * Process-wide state of the filter renderer: resumed is true once the main page has resumed.
 */
public class FilterGlobalState {
    public static volatile boolean resumed = false;
}
