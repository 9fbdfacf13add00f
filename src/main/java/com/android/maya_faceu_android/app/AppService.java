package com.android.maya_faceu_android.app;

import com.lemon.faceu.core.init.CoreInitializer;

/**
 * App-level start-up service, found through ServiceSeek. The main process registers the core
 * initializer here once its own set-up is done.
 */
public interface AppService {

    void register(CoreInitializer initializer);
}
