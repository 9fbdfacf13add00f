/*
 * Tests that ThreadManager runs work on LibThread's pools and handlers. Tasks report the name of
 * the thread they ran on through a blocking queue. Pool names and object identity show which
 * LibThread resource each ThreadManager call reached.
 */
package com.lm.components.thread;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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

    /**
     * Waits up to 5 s for the next task's thread name. It returns null on timeout, which makes the
     * startsWith checks fail.
     */
    private String next() throws InterruptedException {
        return ran.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void fallsBackToLibThreadPools() throws Exception {
        ThreadManager.execute(task, "t");
        assertTrue(next().startsWith("LibThread-normal-"));
        ThreadManager.executeWithType(task, "t", TaskType.IO);
        assertTrue(next().startsWith("LibThread-io-"));
        // Each ThreadManager TaskType maps to the LibThread TaskType of the same name; valueOf
        // throws if a name has no match there.
        for (TaskType type : TaskType.values()) {
            assertSame(type.name(),
                    LibThread.getExecutor(com.bytedance.libthread.thread.TaskType.valueOf(type.name())),
                    ThreadManager.getExecutor(type));
        }
        assertSame(LibThread.getMainHandler(), ThreadManager.getMainHandler());
        assertSame(LibThread.getNamedHandler("w"), ThreadManager.getNamedHandler("w"));
        assertSame(LibThread.getHandler(), ThreadManager.getHandler());
    }

    @Test
    public void delaysAndRemovesTasks() throws Exception {
        long start = System.nanoTime();
        ThreadManager.executeWithTypeDelayed(task, "t", TaskType.NETWORK, 300);
        assertTrue(next().startsWith("LibThread-network-"));
        // The network task ran no earlier than its 300 ms delay.
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(300));

        ThreadManager.executeDelayed(task, "t", 200);
        ThreadManager.removeTask(task);
        // The task is removed before its 200 ms delay passes, so it never runs, even after three
        // times that long.
        assertNull(ran.poll(600, TimeUnit.MILLISECONDS));
    }
}
