// Stand-in for the vendor's report SDK (com.lm.components.report): the SDK's context holder.
package com.lm.components.report.manager;

import android.content.Context;

import com.lm.components.utils.AppContextHolder;

public class ReportManager {
    private static volatile Context sContext;

    /**
     * Called from Application.attachBaseContext, before any report call.
     */
    public static void setContext(Context context) {
        sContext = context;
    }

    /**
     * The context set by setContext, else the application context holder's; null before both.
     */
    public static Context getContext() {
        Context context = sContext;
        return context != null ? context : AppContextHolder.appContext;
    }
}
