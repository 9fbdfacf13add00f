/*
 * UI-type event with no payload that asks to hide the filter panel; its id is the static ID.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 隐藏滤镜面板
 *
 */
public class HideFilterPanelEvent extends Event {
    public static String ID = "hide_filter_panel_event";

    public HideFilterPanelEvent() {
        id = ID;
        this.eventType = EventType.UI;
    }
}
