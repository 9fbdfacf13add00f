/*
 * An event whose id is always set to "H5EntranceDataOkEvent" when it is built.
 */
package com.lemon.faceu.business.web.event;

import com.lm.components.thread.event.Event;

public class H5EntranceDataOkEvent extends Event {

    public H5EntranceDataOkEvent(){
        this.id = "H5EntranceDataOkEvent";
    }

}
