/*
 * UI-type tip event that copies its text, start index, length and display duration straight from
 * the constructor. The values are stored as given, with no range checks.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

public class ShowTipsEvent extends Event {
    public int startIndex;
    public int mLength;
    public int duration;
    public String mText;

    public ShowTipsEvent(String content, int startIndex, int length, int duration) {
        id = "ShowTipsEvent";
        this.mText = content;
        this.startIndex = startIndex;
        this.mLength = length;
        this.duration = duration;
        this.eventType = EventType.UI;
    }
}
