/*
 * A process-wide singleton holding one volatile flag, so a write on one thread is seen by others;
 * each set logs the new value.
 */
package com.lemon.faceu.core.init.network.config;

import com.lemon.faceu.sdk.utils.Logger;

/**
 * Whether the global config (checkconfig) has been loaded in this process.
 */
public class GlobalConfigState {
    public static final GlobalConfigState instance = new GlobalConfigState();

    private volatile boolean configLoaded;

    private GlobalConfigState() {
    }

    public void setConfigLoaded(boolean loaded) {
        configLoaded = loaded;
        Logger.i("GlobalConfigState", "config loaded: " + configLoaded);
    }
}
