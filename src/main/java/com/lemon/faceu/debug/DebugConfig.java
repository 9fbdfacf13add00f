/*
 * Captures the application and the Version.isDebug flag once, in create, which is the only way to
 * build one because the constructor is private; DebugManager reads both package-private fields.
 */
package com.lemon.faceu.debug;

import android.app.Application;

import com.lemon.faceu.version.Version;

/**
 * Settings for the debug tools: on only in debug builds.
 */
public class DebugConfig {
    final Application application;
    final boolean enabled;

    private DebugConfig(Application application, boolean enabled) {
        this.application = application;
        this.enabled = enabled;
    }

    public static DebugConfig create(Application application) {
        return new DebugConfig(application, Version.isDebug);
    }
}
