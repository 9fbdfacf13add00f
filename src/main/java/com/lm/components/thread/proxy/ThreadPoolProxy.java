/*
 * Single routing point between callers and two thread backends: a thread pool service found
 * through ServiceThreadPool, or LibThread when none is registered. The choice is made once, in the
 * constructor, and every method then checks the same flag to pick its target. Methods that take a
 * TaskType convert it through TaskTypeMapper to the chosen backend's enum, so callers only ever
 * use this package's TaskType.
 */
package com.lm.components.thread.proxy;

import android.os.Handler;

import com.bytedance.libthread.LibThread;
import com.lm.components.thread.thread.TaskType;

import java.util.concurrent.ThreadPoolExecutor;

public class ThreadPoolProxy
{
    // Set when no thread pool service is registered; calls then go to LibThread.
    private static volatile boolean useFallback;
    
    /**
     * Created on the first getInstance call; the JVM runs this static initialization once.
     */
    private static class InstanceHolder
    {
        public static ThreadPoolProxy INSTANCE;
        
        static {
            InstanceHolder.INSTANCE = new ThreadPoolProxy();
        }
    }
    
    public static ThreadPoolProxy getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    private ThreadPoolProxy() {
        // Creating the proxy forces the ServiceThreadPool lookup; useFallback is written only
        // here, so the backend stays fixed even if a service registers later.
        ThreadPoolProxy.useFallback = !ServiceThreadPool.getInstance().isReady();
    }
    
    public Handler getMainHandler() {
        if (ThreadPoolProxy.useFallback) {
            return LibThread.getMainHandler();
        }
        // Reached only when isReady was true at construction, so ServiceThreadPool's delegate is
        // set.
        return ServiceThreadPool.getInstance().getMainHandler();
    }
    
    public Handler getNamedHandler(final String threadName) {
        if (ThreadPoolProxy.useFallback) {
            return LibThread.getNamedHandler(threadName);
        }
        return ServiceThreadPool.getInstance().getNamedHandler(threadName);
    }
    
    public Handler getHandler() {
        if (ThreadPoolProxy.useFallback) {
            return LibThread.getHandler();
        }
        return ServiceThreadPool.getInstance().getHandler();
    }
    
    public void execute(final Runnable task, final String tag) {
        if (ThreadPoolProxy.useFallback) {
            LibThread.execute(task, tag);
        }
        else {
            ServiceThreadPool.getInstance().execute(task, tag);
        }
    }
    
    public void executeWithType(final Runnable task, final String tag, final TaskType type) {
        if (ThreadPoolProxy.useFallback) {
            // Each backend gets its own enum: LibThread's here and the service's in the else
            // branch.
            LibThread.executeWithType(task, tag, TaskTypeMapper.toLibThreadType(type));
        }
        else {
            ServiceThreadPool.getInstance().executeWithType(task, tag, TaskTypeMapper.toThreadPoolType(type));
        }
    }
    
    public void executeDelayed(final Runnable task, final String tag, final long delay) {
        if (ThreadPoolProxy.useFallback) {
            LibThread.executeDelayed(task, tag, delay);
        }
        else {
            ServiceThreadPool.getInstance().executeDelayed(task, tag, delay);
        }
    }
    
    public void executeWithTypeDelayed(final Runnable task, final String tag, final TaskType type, final long delay) {
        if (ThreadPoolProxy.useFallback) {
            LibThread.executeWithTypeDelayed(task, tag, TaskTypeMapper.toLibThreadType(type), delay);
        }
        else {
            ServiceThreadPool.getInstance().executeWithTypeDelayed(task, tag, TaskTypeMapper.toThreadPoolType(type), delay);
        }
    }
    
    public void removeTask(final Runnable task) {
        if (ThreadPoolProxy.useFallback) {
            LibThread.removeTask(task);
        }
        else {
            ServiceThreadPool.getInstance().removeTask(task);
        }
    }
    
    public ThreadPoolExecutor getExecutor(final TaskType type) {
        if (ThreadPoolProxy.useFallback) {
            return LibThread.getExecutor(TaskTypeMapper.toLibThreadType(type));
        }
        return ServiceThreadPool.getInstance().getExecutor(TaskTypeMapper.toThreadPoolType(type));
    }
}
