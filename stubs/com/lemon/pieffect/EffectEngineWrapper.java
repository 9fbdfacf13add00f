// Stand-in for the effect engine (com.lemon.pieffect); the native engine is not rebuilt.
package com.lemon.pieffect;

import android.os.Bundle;
import android.util.Log;

/**
 * Keeps the engine's state: the effect pack root and parameter it was initialised with, and
 * whether it is loaded. No effect is rendered.
 */
public class EffectEngineWrapper {
    private static final String TAG = "EffectEngineWrapper";

    private String effectPackRoot;
    private Bundle initParam;
    private boolean useEngineContext;
    private boolean inited;
    private boolean loaded;

    public EffectEngineWrapper() {
    }

    public synchronized void init(String effectPackRoot, Bundle initParam, boolean useEngineContext) {
        this.effectPackRoot = effectPackRoot;
        this.initParam = initParam;
        this.useEngineContext = useEngineContext;
        inited = true;
        Log.i(TAG, "init root = " + effectPackRoot + ", param = " + initParam + ", useEngineContext = " + useEngineContext);
    }

    public synchronized void load() {
        if (!inited) {
            Log.w(TAG, "load before init");
        }
        loaded = true;
    }

    public synchronized void unload() {
        if (!loaded) {
            Log.w(TAG, "unload while not loaded");
        }
        loaded = false;
    }
}
