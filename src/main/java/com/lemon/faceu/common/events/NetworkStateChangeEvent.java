/*
 * Network-state change event carrying an integer state, which stays 0 until the sender assigns it.
 */
package com.lemon.faceu.common.events;

import com.lm.components.thread.event.Event;

/**
 * 网络状态改变事件
 */
public class NetworkStateChangeEvent extends Event {
    public int networkState = 0;

    public NetworkStateChangeEvent() {
        id = "NetworkStateChangeEvent";
    }
}
