/*
 * Filter-use event carrying a filter type and a path, both set by the sender after construction.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 滤镜使用事件
 */

public class FilterUseEvent extends Event {
    public int filterType;
    public String filterPath;

    public FilterUseEvent() {
        id = "FilterUseEvent";
    }
}
