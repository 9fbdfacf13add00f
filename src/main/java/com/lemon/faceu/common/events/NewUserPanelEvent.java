/*
 * New-user panel event carrying an integer type from the constructor; its event type comes from
 * the overridden getter, not a stored field.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 新手面板事件
 *
 */
public class NewUserPanelEvent extends Event {
    public int type = 0;

    public NewUserPanelEvent(int type) {
        id = "NewUserPanelEvent";
        this.type = type;
    }

    /**
     * Returns UI whatever value the inherited eventType field holds.
     */
    @Override
    public EventType getEventType() {
        return EventType.UI;
    }
}
