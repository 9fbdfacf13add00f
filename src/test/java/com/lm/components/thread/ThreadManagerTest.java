package com.lm.components.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.libthread.LibThread;
import com.lemon.faceu.AppTestBase;
import com.lm.components.thread.thread.TaskType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ThreadManagerTest extends AppTestBase {
    private final BlockingQueue<String> ran = new LinkedBlockingQueue<>();
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            ran.add(Thread.currentThread().getName());
        }
    };

    private String next() throws InterruptedException {
        return ran.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void fallsBackToLibThreadPools() throws Exception {
        ThreadManager.execute(task, "t");
        assertTrue(next().startsWith("LibThread-normal-"));
        ThreadManager.executeWithType(task, "t", TaskType.IO);
        assertTrue(next().startsWith("LibThread-io-"));
        for (TaskType type : TaskType.values()) {
            assertSame(type.name(),
                    LibThread.getExecutor(com.bytedance.libthread.thread.TaskType.valueOf(type.name())),
                    ThreadManager.getExecutor(type));
        }
    }

    @Test
    public void delaysAndRemovesTasks() throws Exception {
        long start = System.nanoTime();
        ThreadManager.executeWithTypeDelayed(task, "t", TaskType.NETWORK, 300);
        assertTrue(next().startsWith("LibThread-network-"));
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(300));

        ThreadManager.executeDelayed(task, "t", 200);
        ThreadManager.removeTask(task);
        assertNull(ran.poll(600, TimeUnit.MILLISECONDS));
    }

    @Test
    public void givesMainNamedAndBackgroundHandlers() throws Exception {
        assertSame(Looper.getMainLooper(), ThreadManager.getMainHandler().getLooper());
        Handler named = ThreadManager.getNamedHandler("i7-worker");
        assertSame(named, ThreadManager.getNamedHandler("i7-worker"));
        named.post(task);
        assertEquals("i7-worker", next());
        Handler background = ThreadManager.getHandler();
        assertSame(background, ThreadManager.getHandler());
        assertNotSame(Looper.getMainLooper(), background.getLooper());
        assertNotSame(named.getLooper(), background.getLooper());
    }
}
