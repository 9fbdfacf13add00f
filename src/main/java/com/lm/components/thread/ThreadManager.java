/*
 * Static entry point for threading: each method forwards unchanged to the ThreadPoolProxy
 * singleton, which sends it either to a registered thread pool service or to LibThread. The first
 * call to any method creates that singleton and fixes the choice of backend for good.
 */
package com.lm.components.thread;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.lm.components.thread.proxy.ThreadPoolProxy;
import com.lm.components.thread.thread.TaskType;

import java.util.concurrent.ThreadPoolExecutor;

public final class ThreadManager
{
    /**
     * Handlers come from the chosen backend; this class keeps no handler or executor of its own.
     */
    public static Handler getMainHandler() {
        return ThreadPoolProxy.getInstance().getMainHandler();
    }
    
    public static Handler getNamedHandler(@NonNull String name) {
        return ThreadPoolProxy.getInstance().getNamedHandler(name);
    }
    
    public static Handler getHandler() {
        return ThreadPoolProxy.getInstance().getHandler();
    }
    
    public static void execute(Runnable task, String tag) {
        ThreadPoolProxy.getInstance().execute(task, tag);
    }
    
    /**
     * The type is this package's TaskType; the proxy converts it to the matching type of whichever
     * backend is in use.
     */
    public static void executeWithType(Runnable task, String tag, TaskType type) {
        ThreadPoolProxy.getInstance().executeWithType(task, tag, type);
    }
    
    public static void executeDelayed(Runnable task, String tag, long delay) {
        ThreadPoolProxy.getInstance().executeDelayed(task, tag, delay);
    }
    
    public static void executeWithTypeDelayed(Runnable task, String tag, TaskType type, long delay) {
        ThreadPoolProxy.getInstance().executeWithTypeDelayed(task, tag, type, delay);
    }
    
    public static void removeTask(Runnable task) {
        ThreadPoolProxy.getInstance().removeTask(task);
    }
    
    public static ThreadPoolExecutor getExecutor(TaskType type) {
        return ThreadPoolProxy.getInstance().getExecutor(type);
    }
}
