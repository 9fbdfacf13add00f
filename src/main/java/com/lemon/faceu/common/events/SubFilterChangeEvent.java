/*
 * Sub-filter change event that the sender fills in after construction; enabled starts true,
 * numeric fields start at 0 and strings start null.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 子滤镜变更事件
 *
 */

public class SubFilterChangeEvent extends Event {
    public int type;
    public String category;
    public String path;
    public long size;
    public long duration;
    public int index;
    public boolean enabled = true;

    public SubFilterChangeEvent() {
        id = "SubFilterChangeEvent";
    }
}
