/*
 * Effect-refresh event with no payload; it sets only the fixed id EffectItemRefreshEvent.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 特效刷新事件
 *
 */

public class EffectItemRefreshEvent extends Event {

    public EffectItemRefreshEvent() {
        id = "EffectItemRefreshEvent";
    }
}
