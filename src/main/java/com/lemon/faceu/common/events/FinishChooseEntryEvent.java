/*
 * ChooseEntry finish event with no payload; its id string, FinishChooseEntryActivityEvent, differs
 * from the class name, so match on that string.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * ChooseEntryActivity结束的事件
 *
 */

public class FinishChooseEntryEvent extends Event {
    public FinishChooseEntryEvent() {
        id = "FinishChooseEntryActivityEvent";
    }
}
