/*
 * Singleton flag holder; volatile so that a value set when the server answers is seen by other
 * threads at once.
 */
package com.lemon.faceu.compatibility;

/**
 * Per-device settings the server sends: useFfmpegRecord picks the ffmpeg composer over the GL
 * one for this device (off by default).
 */
public class SvrDeviceInfo {
    public static final SvrDeviceInfo instance = new SvrDeviceInfo();

    public volatile boolean useFfmpegRecord = false;

    private SvrDeviceInfo() {
    }
}
