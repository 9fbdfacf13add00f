/*
 * UI-type event with no payload that hides the ratio setting, under the fixed id
 * HideSettingRatioEvent.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 隐藏比例设置
 *
 */
public class HideSettingRatioEvent  extends Event {
    public HideSettingRatioEvent() {
        id = "HideSettingRatioEvent";
        eventType = EventType.UI;
    }
}
