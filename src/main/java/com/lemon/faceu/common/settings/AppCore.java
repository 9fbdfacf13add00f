/*
 * Singleton whose getUserConfig goes through AccountManager on every call. The guest account and
 * its UserPrefs are therefore created on first use, and FuCore.init must run first.
 */
package com.lemon.faceu.common.settings;

import com.lemon.faceu.common.storage.AccountManager;
import com.lemon.faceu.common.storage.UserPrefs;

/**
 * Gives the settings of the current user; the same store as
 * AccountManager.getCurrentAccount().getUserPrefs().
 */
public final class AppCore {
    private static final AppCore INSTANCE = new AppCore();

    private AppCore() {
    }

    public static AppCore getInstance() {
        return INSTANCE;
    }

    public UserPrefs getUserConfig() {
        return AccountManager.getCurrentAccount().getUserPrefs();
    }
}
