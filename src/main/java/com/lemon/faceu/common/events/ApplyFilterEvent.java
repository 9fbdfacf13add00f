/*
 * UI-type event carrying a filter id from the constructor; filterName stays null unless the sender
 * sets it after construction.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

public class ApplyFilterEvent extends Event {
    public long filterId;
    public String filterName;

    public ApplyFilterEvent(long filterId) {
        id = "ApplyFilterEvent";
        this.filterId = filterId;
        this.eventType = EventType.UI;
    }
}
