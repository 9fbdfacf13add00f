/*
 * UI-type event with no payload that hides the setting content, sent under the fixed id
 * HideSettingContentEvent.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 隐藏设置内容
 *
 */
public class HideSettingContentEvent  extends Event {
    public HideSettingContentEvent() {
        id = "HideSettingContentEvent";
        eventType = EventType.UI;
    }
}
