package com.lemon.faceu;

import com.lemon.faceu.analytics.AnalyticsManager;
import com.lemon.faceu.sdk.utils.Logger;
import com.lemon.pieffect.EffectEngineWrapper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 单例效果引擎辅助器
 */

public class EffectEngineHelper {

    /**
     * In single mode one engine is shared, and at most one thread may have an engine loaded at a
     * time. Otherwise every getSharedEngine call makes a new engine.
     */
    private static boolean singleMode = true;
    /**
     * Maps a thread id to the engine that thread has loaded. All reads and writes happen under
     * sLock.
     */
    private static volatile ConcurrentHashMap<Long, EffectEngineWrapper> engineByThread = new ConcurrentHashMap<Long, EffectEngineWrapper>();
    private static EffectEngineWrapper sharedEngine = null;
    private static boolean sIsInited = false;
    private static final Object sLock = new Object();
    private static boolean useEngineContext = false;

    public static void initEffectEngineHelper(boolean singleMode, boolean useEngineContext) {
        EffectEngineHelper.singleMode = singleMode;
        Logger.i("EffectEngineHelper", "initEffectEngineHelper sIsSingle:" + EffectEngineHelper.singleMode + ", sIsUseEngineContext:false");
    }

    public static boolean isSingleMode() {
        return singleMode;
    }

    /**
     * In single mode the engine is created once under sLock and then reused. In multi mode a new
     * one is made and returned on every call.
     */
    public static EffectEngineWrapper getSharedEngine() {
        if (singleMode) {
            synchronized (sLock) {
                if (sharedEngine == null) {
                    sharedEngine = new EffectEngineWrapper();
                }
            }
        } else {
            // 多路模式，每次都启一个新的。
            synchronized (sLock) {
                return sharedEngine = new EffectEngineWrapper();
            }
        }
        return sharedEngine;
    }

    public static synchronized void initEngine(String effectPackRootPath, EffectEngineWrapper engine) {
        synchronized (sLock) {
            // In single mode only the first call initialises an engine, and engines passed in
            // later are left untouched. In multi mode every call initialises.
            if (!sIsInited || !singleMode) {
                engine.init(effectPackRootPath, com.lemon.faceu.openglfilter.base.FilterEnv.getEngineInitParam(), false);
                sIsInited = true;
            }

        }
    }

    public static boolean isUseEngineContext() {
        return useEngineContext;
    }

    public static void setUseEngineContext(boolean useEngine) {
        useEngineContext = useEngine;
    }


    public static class EnterResult {
        private boolean failed = false;
        private String mDescription = null;

        public boolean isFailed() {
            return failed;
        }

        public String getDescription() {
            return mDescription;
        }
    }

    /**
     * Loads the engine and records it for the calling thread. This fails if single mode already
     * has any thread registered, or if this thread holds a different engine. Entering again with
     * the same engine does nothing and leaves result unchanged.
     */
    public static void enterEngine(EffectEngineWrapper engine, EnterResult result, String scene) {
        synchronized (sLock) {
            if (EffectEngineHelper.isOccupied()) {
                Logger.e("EffectEngineHelper", "enter error, single instance had been occupied.");
                result.failed = true;
                result.mDescription = "enter error, single instance had been occupied.";
                return;
            }

            Long currentThreadId = Thread.currentThread().getId();
            EffectEngineWrapper residentInstance = engineByThread.get(currentThreadId);

            if (residentInstance == null) {
                engine.load();
                result.failed = false;
                result.mDescription = "";
                engineByThread.put(currentThreadId, engine);
                AnalyticsManager.getInstance().getLogger().i("engine", scene + " load engine" + currentThreadId);
            } else if (residentInstance != engine) {
                Logger.e("EffectEngineHelper", "enter error, this thread had been occupied by other EffectEngineWrapper.");
                result.failed = true;
                result.mDescription = "enter error, this thread had been occupied by other EffectEngineWrapper.";
            }
        }
    }

    /**
     * Returns true only when the calling thread registered this exact engine. If the thread holds
     * no engine, it returns false without marking result as failed.
     */
    public static boolean checkEngineOwner(EffectEngineWrapper engine, EnterResult result) {
        synchronized (sLock) {
            Long currentThreadId = Thread.currentThread().getId();
            EffectEngineWrapper residentInstance = engineByThread.get(currentThreadId);
            if (engine == residentInstance) {
                return true;
            } else {
                if (residentInstance != null) {
                    Logger.e("EffectEngineHelper", "this thread had been occupied by other EffectEngineWrapper.");
                    result.failed = true;
                    result.mDescription = "this thread had been occupied by other EffectEngineWrapper.";
                }
            }
            return false;
        }
    }

    /**
     * Unloads the engine the calling thread registered. Calling it without a prior enter only logs
     * a warning.
     */
    public static void exitEngine(String scene) {
        synchronized (sLock) {
            Long currentThreadId = Thread.currentThread().getId();
            EffectEngineWrapper residentInstance = engineByThread.remove(currentThreadId);
            if (residentInstance != null) {
                residentInstance.unload();
                AnalyticsManager.getInstance().getLogger().i("engine", scene + " unload engine" + currentThreadId);
            } else {
                Logger.w("EffectEngineHelper", "exit warning, current thread no instance to be exit.");
            }
        }
    }


    public static boolean isOccupied() {
        synchronized (sLock) {
            // This is always false in multi mode, so threads there never block each other.
            return !engineByThread.isEmpty() && singleMode;
        }
    }

}
