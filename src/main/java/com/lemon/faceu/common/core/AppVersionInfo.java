/*
 * Singleton whose update version code is FuCore's version code; that code is a fixed fallback when
 * package info cannot be read.
 */
package com.lemon.faceu.common.core;

/**
 * Version numbers reported to the servers.
 */
public final class AppVersionInfo {
    public static final AppVersionInfo instance = new AppVersionInfo();

    private AppVersionInfo() {
    }

    /** The code of the build that runs; there are no hot updates, so it is the app's version code. */
    public int getUpdateVersionCode() {
        return FuCore.getInstance().getVersionCode();
    }
}
