/*
 * Carries the visibility and show type for the effect or filter bar. Only the two-argument
 * constructor fills those fields and marks the event UI-type; the no-argument constructor sets
 * just the id.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 用于控制特效、滤镜bar的show和hide
 *
 */

public class EffectOrFilterBarShowEvent extends Event {

    /**
     * These static values are shared by all instances, and nothing in this class reads or writes
     * them.
     */
    public static int defaultShowType = 1;
    public static int lastShowType = 0;

    public boolean visible;
    public int showType;


    public EffectOrFilterBarShowEvent() {
        id = "EffectOrFilterBarShowEvent";
    }

    /**
     * @param visible
     *        显隐
     */
    public EffectOrFilterBarShowEvent(boolean visible, int showType) {
        this.visible = visible;
        this.showType = showType;
        this.id = "EffectOrFilterBarShowEvent";
        this.eventType = Event.EventType.UI;
    }

}
