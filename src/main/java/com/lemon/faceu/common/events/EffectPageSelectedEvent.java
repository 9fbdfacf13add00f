/*
 * UI-type event whose selected flag copies the constructor argument, telling listeners whether the
 * effect page is selected.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 特效页选中事件
 *
 */

public class EffectPageSelectedEvent extends Event {
    public boolean selected;

    public EffectPageSelectedEvent(boolean select) {
        id = "EffectPageSelectedEvent";
        selected = select;
        this.eventType = EventType.UI;

    }
}
