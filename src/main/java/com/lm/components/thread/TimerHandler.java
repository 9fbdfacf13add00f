/*
 * Handler that calls a TickListener on its looper's thread, either once after a delay or first
 * after a delay and then at a fixed interval. Every tick uses message code 0, and each schedule
 * call cancels the previous one first, so only one schedule is pending at a time.
 */
package com.lm.components.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class TimerHandler extends Handler {
    boolean repeating = false;
    boolean idle = true;
    long intervalMs;
    TickListener listener;

    public interface TickListener {
        void onTick();
    }

    public TimerHandler(Looper looper, TickListener listener) {
        super(looper);
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (listener != null) {
            listener.onTick();
        }

        // Cancel called inside onTick clears this flag first, which stops the repeat; a schedule
        // made inside onTick has already posted the next tick.
        if (repeating && !hasMessages(0)) {
            sendEmptyMessageDelayed(0,intervalMs);
        }
        // After a one-shot tick, or after a repeat cancelled inside onTick, no message is queued
        // and the timer reports idle.
        idle = !hasMessages(0);

    }

    public void scheduleOnce(long delayMs) {
        cancel();
        idle=false;
        repeating=false;
        sendEmptyMessageDelayed(0,delayMs);

    }

    /**
     * For example, scheduleRepeating(500, 1000) ticks 500 ms after the call, and each tick then
     * posts the next one 1000 ms later.
     */
    public void scheduleRepeating(long delayMs,long intervalMs) {
        cancel();
        idle=false;

        this.intervalMs = intervalMs;
        repeating = true;

        sendEmptyMessageDelayed(0,delayMs);

    }

    public void cancel() {

        while (hasMessages(0)) {
            removeMessages(0);
        }

        repeating = false;

        idle = true;
    }

    public boolean isIdle() { 
        return idle;
    }

}
