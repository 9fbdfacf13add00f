/*
 * UI-type event with no payload, sent when leaving makeup, under the fixed id
 * FinishDecorateFragmentEvent.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 退出美妆时发送的事件
 *
 */
public class FinishDecorateFragmentEvent extends Event {
    public FinishDecorateFragmentEvent() {
        id = "FinishDecorateFragmentEvent";
        eventType = EventType.UI;
    }
}
