/*
 * Cancel-apply-effect event with no payload; it sets only the fixed id CancelApplyEffectEvent.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

public class CancelApplyEffectEvent extends Event {
    public CancelApplyEffectEvent() {
        id = "CancelApplyEffectEvent";
    }
}
