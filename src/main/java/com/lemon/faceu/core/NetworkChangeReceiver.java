/*
 * Turns connectivity broadcasts into app events. For the CONNECTIVITY_CHANGE action it reads the
 * network state through NetworkUtils, logs it and posts a NetworkStateChangeEvent to EventCenter.
 * Other actions are ignored, and any Throwable thrown during that work is caught, so the receiver
 * never throws.
 */
package com.lemon.faceu.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lemon.faceu.common.events.NetworkStateChangeEvent;
import com.lemon.faceu.sdk.utils.Logger;
import com.lm.components.thread.event.EventCenter;
import com.lm.components.utils.NetworkUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the literal means a null action simply doesn't match.
        String action = intent.getAction();
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            try {
                NetworkStateChangeEvent networkStateChangeEvt = new NetworkStateChangeEvent();
                networkStateChangeEvt.networkState = NetworkUtils.getNetworkState(context);
                Logger.i("NetworkChangedReceiver", "change network state %d", networkStateChangeEvt.networkState);
                EventCenter.getInstance().post(networkStateChangeEvt);
            } catch (Throwable ignore) {
                // errors while reporting the network change are ignored
            }
        }
    }
}
