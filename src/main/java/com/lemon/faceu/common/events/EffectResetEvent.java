/*
 * Effect-reset event; mEffectId stays 0 until the sender assigns it.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 重置特效
 *
 */
public class EffectResetEvent extends Event {
    public long mEffectId;

    public EffectResetEvent() {
        id = "EffectResetEvent";
    }
}
