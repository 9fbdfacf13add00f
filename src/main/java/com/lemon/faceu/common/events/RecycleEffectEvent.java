/*
 * UI-type event with no payload, sent under the fixed id RecycleEffectEvent to recycle effects.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

public class RecycleEffectEvent extends Event {

    public RecycleEffectEvent() {
        id = "RecycleEffectEvent";
        eventType = EventType.UI;
    }
}
