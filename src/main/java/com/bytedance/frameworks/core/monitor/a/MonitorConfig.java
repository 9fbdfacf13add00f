package com.bytedance.frameworks.core.monitor.a;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-app (aid) settings of the monitor library.
 */
public class MonitorConfig {
    private static final Map<String, Long> sLogMaxCounts = new ConcurrentHashMap<>();

    /**
     * The most log rows the store of this aid may keep; 0 when none is set, which leaves the
     * store at its default.
     */
    public static long getLogMaxCount(String aid) {
        Long count = aid == null ? null : sLogMaxCounts.get(aid);
        return count == null ? 0 : count;
    }

    public static void setLogMaxCount(String aid, long maxCount) {
        sLogMaxCounts.put(aid, maxCount);
    }
}
