/*
 * Filter-icon change event marked UI-type. It carries an integer type and an icon URL string, both
 * taken from the constructor, and uses the static ID.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 滤镜效果icon变化事件
 *
 */

public class EffectFilterIconChangeEvent extends Event {

    public static String ID = "event_effect_filter_icon_change";

    public int type;

    public String iconUrl;

    public EffectFilterIconChangeEvent(int type, String iconUrl) {
        id = ID;
        this.type = type;
        this.iconUrl = iconUrl;
        this.eventType = EventType.UI;
    }
}
