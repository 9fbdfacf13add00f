package com.android.maya_faceu_android.launch;

import android.app.Application;

/**
 * Application life-cycle hooks, found through ServiceSeek. MyApplication forwards its
 * attachBaseContext, onCreate and onTerminate here.
 */
public interface LaunchService {

    void attachBaseContext(Application app);

    void onCreate(Application app);

    void onTerminate();
}
