/*
 * Runs Constants.init and then FuCore's init with the same context; the channel is only logged and
 * is passed to neither.
 */
package com.lemon.faceu.core;

import android.content.Context;

import com.lemon.faceu.common.core.FuCore;
import com.lemon.faceu.contants.Constants;
import com.lemon.faceu.sdk.utils.Logger;

/**
 * Sets up the core (storage paths and FuCore) for a channel. Debug builds call it before
 * LaunchService.onCreate, which sets the same core up again.
 */
public final class CoreSdk {
    private static final String TAG = "CoreSdk";

    private CoreSdk() {
    }

    public static void init(Context context, String channel) {
        Constants.init(context);
        FuCore.getInstance().init(context);
        Logger.i(TAG, "core sdk init, channel: %s", channel);
    }
}
