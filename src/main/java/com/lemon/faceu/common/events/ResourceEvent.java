/*
 * Event holding only an integer resourceId; this class assigns no id or event type.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

public class ResourceEvent extends Event {
    public int resourceId;
}
