/*
 * Surface-refresh event with no payload; it sets only the fixed id ReFreshSurfaceEvent.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 刷新surface
 *
 */
public class ReFreshSurfaceEvent extends Event {
    public ReFreshSurfaceEvent() {
        id = "ReFreshSurfaceEvent";
    }
}
