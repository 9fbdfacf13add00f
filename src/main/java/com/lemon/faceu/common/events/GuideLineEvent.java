/*
 * UI-type event holding an open flag that is set once in the constructor and then only read
 * through isOpen.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

public class GuideLineEvent extends Event {

    private boolean isOpen;

    public GuideLineEvent(boolean isOpen) {
        this.isOpen = isOpen;
        this.eventType = EventType.UI;
    }

    /**
     * The id comes from this override rather than from assigning the inherited id field.
     */
    @Override
    public String getId() {
        return "GuideLineEvent";
    }

    public boolean isOpen() {
        return this.isOpen;
    }
}
