/*
 * Singleton adapter that looks up the registered ThreadPoolService through ServiceSeek once, on
 * first use, and forwards every service method to it unchanged. isReady tells whether that lookup
 * found a service. Each forwarding method uses the delegate directly, so callers must check
 * isReady first, as ThreadPoolProxy does.
 */
package com.lm.components.thread.proxy;

import android.os.Handler;

import com.android.maya_faceu_android.threadpool.TaskType;
import com.android.maya_faceu_android.threadpool.ThreadPoolService;

import my.maya.android.sdk.service_seek.ServiceSeek;

import java.util.concurrent.ThreadPoolExecutor;

public class ServiceThreadPool implements ThreadPoolService
{
    /**
     * Assigned only in the constructor, so a service registered after the first getInstance call
     * is never picked up.
     */
    private ThreadPoolService delegate;
    
    private ServiceThreadPool() {
        this.delegate = ServiceSeek.get(ThreadPoolService.class);
    }
    
    public static ServiceThreadPool getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    public boolean isReady() {
        return this.delegate != null;
    }
    
    @Override
    public Handler getMainHandler() {
        return this.delegate.getMainHandler();
    }
    
    @Override
    public Handler getNamedHandler(final String name) {
        return this.delegate.getNamedHandler(name);
    }
    
    @Override
    public Handler getHandler() {
        return this.delegate.getHandler();
    }
    
    @Override
    public void execute(final Runnable runnable, final String tag) {
        this.delegate.execute(runnable, tag);
    }
    
    @Override
    public void executeWithType(final Runnable runnable, final String tag, final TaskType type) {
        this.delegate.executeWithType(runnable, tag, type);
    }
    
    @Override
    public void executeDelayed(final Runnable runnable, final String tag, final long delay) {
        this.delegate.executeDelayed(runnable, tag, delay);
    }
    
    @Override
    public void executeWithTypeDelayed(final Runnable runnable, final String tag, final TaskType type, final long delay) {
        this.delegate.executeWithTypeDelayed(runnable, tag, type, delay);
    }
    
    @Override
    public void removeTask(final Runnable runnable) {
        this.delegate.removeTask(runnable);
    }
    
    @Override
    public ThreadPoolExecutor getExecutor(final TaskType type) {
        return this.delegate.getExecutor(type);
    }
    
    /**
     * The holder is initialized, and the lookup done, only on the first getInstance call; the JVM
     * runs class initialization once even with concurrent callers.
     */
    private static class InstanceHolder
    {
        public static ServiceThreadPool INSTANCE;
        
        static {
            InstanceHolder.INSTANCE = new ServiceThreadPool();
        }
    }
}
