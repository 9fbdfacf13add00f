/*
 * Effect-update-success event with no payload, marked UI-type and sent under the fixed id
 * EffectUpdateSuccessEvent.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 特效更新成功事件
 *
 */
public class EffectUpdateSuccessEvent extends Event {
    public EffectUpdateSuccessEvent() {
        id = "EffectUpdateSuccessEvent";
        eventType = EventType.UI;
    }
}
