/*
 * Translates this component's TaskType into the same-named constant of one of two backend enums:
 * the thread pool service's TaskType or LibThread's TaskType. Both methods map the same ten
 * constants by name, and any other value falls to NORMAL. ThreadPoolProxy calls whichever method
 * fits the backend it chose.
 */
package com.lm.components.thread.proxy;

final class TaskTypeMapper
{
    /**
     * Used when a thread pool service is registered; a null type throws NullPointerException at
     * the switch.
     */
    public static com.android.maya_faceu_android.threadpool.TaskType toThreadPoolType(com.lm.components.thread.thread.TaskType type) {
        switch (type) {
            case IO:
                return com.android.maya_faceu_android.threadpool.TaskType.IO;
            case NETWORK:
                return com.android.maya_faceu_android.threadpool.TaskType.NETWORK;
            case DATABASE:
                return com.android.maya_faceu_android.threadpool.TaskType.DATABASE;
            case IMMEDIATE:
                return com.android.maya_faceu_android.threadpool.TaskType.IMMEDIATE;
            case HIGH:
                return com.android.maya_faceu_android.threadpool.TaskType.HIGH;
            case NORMAL:
                return com.android.maya_faceu_android.threadpool.TaskType.NORMAL;
            case LOW:
                return com.android.maya_faceu_android.threadpool.TaskType.LOW;
            case COMPUTE:
                return com.android.maya_faceu_android.threadpool.TaskType.COMPUTE;
            case BACKGROUND:
                return com.android.maya_faceu_android.threadpool.TaskType.BACKGROUND;
            case SCHEDULER:
                return com.android.maya_faceu_android.threadpool.TaskType.SCHEDULER;
            // A constant not listed above maps to NORMAL instead of failing.
            default:
                return com.android.maya_faceu_android.threadpool.TaskType.NORMAL;
        }
    }
    
    /**
     * Used for the LibThread fallback, with the same ten name matches and the same NORMAL default.
     */
    public static com.bytedance.libthread.thread.TaskType toLibThreadType(com.lm.components.thread.thread.TaskType type) {
        switch (type) {
            case IO:
                return com.bytedance.libthread.thread.TaskType.IO;
            case NETWORK:
                return com.bytedance.libthread.thread.TaskType.NETWORK;
            case DATABASE:
                return com.bytedance.libthread.thread.TaskType.DATABASE;
            case IMMEDIATE:
                return com.bytedance.libthread.thread.TaskType.IMMEDIATE;
            case HIGH:
                return com.bytedance.libthread.thread.TaskType.HIGH;
            case NORMAL:
                return com.bytedance.libthread.thread.TaskType.NORMAL;
            case LOW:
                return com.bytedance.libthread.thread.TaskType.LOW;
            case COMPUTE:
                return com.bytedance.libthread.thread.TaskType.COMPUTE;
            case BACKGROUND:
                return com.bytedance.libthread.thread.TaskType.BACKGROUND;
            case SCHEDULER:
                return com.bytedance.libthread.thread.TaskType.SCHEDULER;
            default:
                return com.bytedance.libthread.thread.TaskType.NORMAL;
        }
    }
}
