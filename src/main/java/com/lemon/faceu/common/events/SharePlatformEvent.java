/*
 * Share event carrying a platform name and an integer platform type, both set by the sender.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 分享事件
 *
 */

public class SharePlatformEvent extends Event {
    public String platform;
    public int platformType;
}
