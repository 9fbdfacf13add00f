package com.android.maya_faceu_android.app;

import com.lemon.faceu.core.init.CoreInitializer;
import com.lemon.faceu.sdk.utils.Logger;

/**
 * Registered in META-INF/services. Runs the start-up step that nothing else runs: the installed
 * app tracker, which CoreInitializer delays and starts at most once.
 */
public class AppServiceImpl implements AppService {
    private static final String TAG = "AppServiceImpl";

    @Override
    public void register(CoreInitializer initializer) {
        Logger.i(TAG, "register core initializer");
        initializer.startInstalledAppTracker();
    }
}
