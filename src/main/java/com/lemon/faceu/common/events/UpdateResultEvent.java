/*
 * Update-result event carrying a result string and an integer result code, both filled in by the
 * sender.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

public class UpdateResultEvent extends Event {
    public String result;
    public int resultCode;

    public UpdateResultEvent() {
        id = "UpdateResultEvent";
    }
}
