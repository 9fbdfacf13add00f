/*
 * UI-type body-shaping tip event; it carries the tip text and an important flag, both copied from
 * the constructor.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 美体提示事件
 *
 */

public class ShowBodyTipsEvent extends Event {
    public String mText;
    public boolean important;

    public ShowBodyTipsEvent(String content, boolean important) {
        eventType = EventType.UI;
        this.id = "ShowBodyTipsEvent";
        this.mText = content;
        this.important = important;
    }
}
