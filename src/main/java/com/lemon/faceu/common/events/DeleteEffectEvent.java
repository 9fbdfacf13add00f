/*
 * Delete-effect event with no payload; it sets only the fixed id DeleteEffectEvent.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

public class DeleteEffectEvent extends Event {

    public DeleteEffectEvent() {
        id = "DeleteEffectEvent";
    }
}
