// Stand-in for the vendor's common library (com.lemon.ltcommon): a task run periodically on a background timer.
package com.lemon.ltcommon.util;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * start() schedules onRun every hour on a daemon timer thread, the first run one hour after
 * start. onStateChanged hears STATE_WAITING and STATE_RUNNING as the task moves between them.
 */
public abstract class PeriodicTask {
    private static final String TAG = "PeriodicTask";
    public static final int STATE_IDLE = 0;
    public static final int STATE_WAITING = 1;
    public static final int STATE_RUNNING = 2;
    private static final long PERIOD_MS = 60 * 60 * 1000L;

    private Timer timer;

    protected abstract void onRun();

    protected void onStateChanged(int curState) {
    }

    /**
     * Starting a started task does nothing.
     */
    public synchronized void start() {
        if (timer != null) {
            return;
        }
        timer = new Timer("PeriodicTask", true);
        onStateChanged(STATE_WAITING);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                onStateChanged(STATE_RUNNING);
                try {
                    onRun();
                } catch (Throwable t) {
                    Log.e(TAG, "run failed", t);
                }
                onStateChanged(STATE_WAITING);
            }
        }, PERIOD_MS, PERIOD_MS);
    }
}
