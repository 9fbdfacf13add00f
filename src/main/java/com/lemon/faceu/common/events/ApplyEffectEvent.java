/*
 * Event carrying one flag, apply, copied from the constructor and sent under the id
 * ApplyEffectEvent.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

public class ApplyEffectEvent extends Event {
    public boolean apply;

    public ApplyEffectEvent(boolean apply) {
        id = "ApplyEffectEvent";
        this.apply = apply;
    }
}
