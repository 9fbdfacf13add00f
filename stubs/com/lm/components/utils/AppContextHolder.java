// Stand-in for the vendor's utility library (com.lm.components.utils): the holder of the application context.
package com.lm.components.utils;

import android.app.Application;
import android.content.Context;

public class AppContextHolder {
    /**
     * The application, set by init; null before it.
     */
    public static Context appContext;

    public static void init(Application app) {
        appContext = app;
    }
}
