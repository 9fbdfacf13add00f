/*
 * Keeps one start time per name in a concurrent map, so a span can begin on one thread and end on
 * another. Times come from elapsedRealtime, which wall-clock changes do not affect.
 */
package com.lemon.faceu.debug;

import android.os.SystemClock;

import com.lemon.faceu.sdk.utils.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Measures named spans: begin(name) starts one, end(name) logs how long it took.
 */
public class DebugTimer {
    private static final String TAG = "DebugTimer";
    private static final DebugTimer INSTANCE = new DebugTimer();

    private final Map<String, Long> starts = new ConcurrentHashMap<>();

    private DebugTimer() {
    }

    public static DebugTimer getInstance() {
        return INSTANCE;
    }

    public void begin(String name) {
        // Beginning a name that is already running restarts its span.
        starts.put(name, SystemClock.elapsedRealtime());
    }

    /**
     * Ends the span and logs its length; a name that was never begun is logged as such.
     */
    public void end(String name) {
        // remove ends the span, so a second end for the same name logs the warning.
        Long start = starts.remove(name);
        if (start == null) {
            Logger.w(TAG, "end without begin: " + name);
            return;
        }
        Logger.i(TAG, "%s took %d ms", name, SystemClock.elapsedRealtime() - start);
    }
}
