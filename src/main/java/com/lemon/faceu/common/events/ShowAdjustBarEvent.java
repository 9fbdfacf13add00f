/*
 * UI-type event for showing the filter or makeup adjust bar. The sender sets its public isShow and
 * showType fields after construction, and plain getters also expose them.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 显示调节滤镜/美妆的bar
 *
 */

public class ShowAdjustBarEvent extends Event {

    public boolean isShow;
    public int showType;

    public ShowAdjustBarEvent() {
        id = "ShowAdjustBarEvent";
        eventType = EventType.UI;
    }

    public boolean isShow() {
        return isShow;
    }

    public int getShowType() {
        return showType;
    }

}
