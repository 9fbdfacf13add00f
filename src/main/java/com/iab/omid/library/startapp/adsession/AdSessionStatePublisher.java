/*
 * Holds one session's screen-active flag and logs each change. The flag is volatile, so a value
 * written on one thread is seen by readers on any other.
 */
package com.iab.omid.library.startapp.adsession;

import com.lemon.faceu.sdk.utils.Logger;

/**
 * Publishes the state of one ad session; the screen starts out active.
 */
public class AdSessionStatePublisher {
    private static final String TAG = "AdSessionStatePublisher";

    private volatile boolean screenActive = true;

    public void setScreenActive(boolean active) {
        screenActive = active;
        Logger.d(TAG, "screen active: " + active);
    }

    public boolean isScreenActive() {
        return screenActive;
    }
}
