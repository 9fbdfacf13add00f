package com.android.maya_faceu_android.threadpool;

import android.os.Handler;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * A thread pool offered as a service (looked up with ServiceSeek). When none is registered,
 * ThreadPoolProxy uses LibThread instead.
 */
public interface ThreadPoolService {
    Handler getMainHandler();

    Handler getNamedHandler(String name);

    Handler getHandler();

    void execute(Runnable runnable, String tag);

    void executeWithType(Runnable runnable, String tag, TaskType type);

    void executeDelayed(Runnable runnable, String tag, long delay);

    void executeWithTypeDelayed(Runnable runnable, String tag, TaskType type, long delay);

    void removeTask(Runnable runnable);

    ThreadPoolExecutor getExecutor(TaskType type);
}
