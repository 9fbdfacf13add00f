/*
 * Effect-collection change event with no payload, marked UI-type and sent under the fixed id
 * EffectCollectionEvent.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 特效收藏变更事件
 *
 */
public class EffectCollectionEvent extends Event {

    public EffectCollectionEvent() {
        id = "EffectCollectionEvent";
        this.eventType = EventType.UI;
    }
}
