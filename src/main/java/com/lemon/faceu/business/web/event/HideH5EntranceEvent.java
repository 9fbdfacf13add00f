package com.lemon.faceu.business.web.event;

import com.lm.components.thread.event.Event;

/**
 * 隐藏H5入口
 */
public class HideH5EntranceEvent extends Event {

    public HideH5EntranceEvent(){
        this.id = "HideH5EntranceEvent";
        // Event type is set to UI here, while H5EntranceDataOkEvent keeps the Event default.
        this.eventType = EventType.UI;
    }

}
