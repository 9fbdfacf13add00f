/*
 * Go-background event with no payload; it sets only the fixed id GoBackgroundEvent.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

public class GoBackgroundEvent extends Event {

    public GoBackgroundEvent() {
        id = "GoBackgroundEvent";
    }
}
