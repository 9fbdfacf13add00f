// Stand-in for the vendor's common library (com.lemon.ltcommon): its crash manager.
package com.lemon.ltcommon.crash;

import android.app.Application;
import android.util.Log;

/**
 * Crash collection is done by the crash SDK (NpthManager); this manager only records that the
 * app has set it up.
 */
public class CrashManager {
    private static final String TAG = "CrashManager";
    private static final CrashManager INSTANCE = new CrashManager();

    private volatile Application app;

    public static CrashManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        if (this.app != null) {
            return;
        }
        this.app = app;
        Log.i(TAG, "init for " + app.getPackageName());
    }
}
