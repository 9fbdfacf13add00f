// Stand-in for the vendor's thread-pool library (LibThread): a pool per TaskType, handlers and delays.
package com.bytedance.libthread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.bytedance.libthread.thread.TaskType;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class LibThread {
    private static final int CPUS = Math.max(2, Runtime.getRuntime().availableProcessors());

    private static final Map<TaskType, ThreadPoolExecutor> POOLS = new EnumMap<>(TaskType.class);
    private static final Map<String, Handler> NAMED_HANDLERS = new ConcurrentHashMap<>();
    private static final Map<Runnable, ScheduledFuture<?>> DELAYED = new ConcurrentHashMap<>();
    private static final ScheduledExecutorService SCHEDULER =
            Executors.newSingleThreadScheduledExecutor(factory("LibThread-delay", Thread.NORM_PRIORITY));
    private static volatile Handler mainHandler;

    static {
        for (TaskType type : TaskType.values()) {
            POOLS.put(type, newPool(type));
        }
    }

    private LibThread() {
    }

    private static ThreadPoolExecutor newPool(TaskType type) {
        int size;
        int priority = Thread.NORM_PRIORITY;
        switch (type) {
            case IO:
            case NETWORK:
            case IMMEDIATE:
                size = 2 * CPUS;
                break;
            case DATABASE:
            case SCHEDULER:
                size = 1;
                break;
            case HIGH:
                size = CPUS;
                priority = Thread.NORM_PRIORITY + 1;
                break;
            case LOW:
            case BACKGROUND:
                size = 2;
                priority = Thread.MIN_PRIORITY;
                break;
            default:
                size = CPUS;
                break;
        }
        ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), factory("LibThread-" + type.name().toLowerCase(), priority));
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    private static ThreadFactory factory(final String name, final int priority) {
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                t.setDaemon(true);
                t.setPriority(priority);
                return t;
            }
        };
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (LibThread.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /** One HandlerThread per name, started on first use and kept for later calls. */
    public static Handler getNamedHandler(String name) {
        Handler handler = NAMED_HANDLERS.get(name);
        if (handler == null) {
            synchronized (NAMED_HANDLERS) {
                handler = NAMED_HANDLERS.get(name);
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(name, Process.THREAD_PRIORITY_BACKGROUND);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                    NAMED_HANDLERS.put(name, handler);
                }
            }
        }
        return handler;
    }

    /** The shared background handler. */
    public static Handler getHandler() {
        return getNamedHandler("LibThread-background");
    }

    public static void execute(Runnable task, String tag) {
        executeWithType(task, tag, TaskType.NORMAL);
    }

    public static void executeWithType(Runnable task, String tag, TaskType type) {
        getExecutor(type).execute(task);
    }

    public static void executeDelayed(Runnable task, String tag, long delay) {
        executeWithTypeDelayed(task, tag, TaskType.NORMAL, delay);
    }

    public static void executeWithTypeDelayed(final Runnable task, String tag, final TaskType type, long delay) {
        if (delay <= 0) {
            executeWithType(task, tag, type);
            return;
        }
        ScheduledFuture<?> future = SCHEDULER.schedule(new Runnable() {
            @Override
            public void run() {
                DELAYED.remove(task);
                executeWithType(task, null, type);
            }
        }, delay, TimeUnit.MILLISECONDS);
        DELAYED.put(task, future);
        if (future.isDone()) {
            DELAYED.remove(task, future);
        }
    }

    /** Drops the task if it is still waiting for its delay or in a pool's queue. */
    public static void removeTask(Runnable task) {
        ScheduledFuture<?> future = DELAYED.remove(task);
        if (future != null) {
            future.cancel(false);
        }
        for (ThreadPoolExecutor pool : POOLS.values()) {
            pool.remove(task);
        }
    }

    public static ThreadPoolExecutor getExecutor(TaskType type) {
        return POOLS.get(type == null ? TaskType.NORMAL : type);
    }
}
