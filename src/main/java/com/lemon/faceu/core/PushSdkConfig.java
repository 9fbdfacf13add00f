/*
 * Supplies the values needed to set up a push service. The channel comes from the stored context,
 * region and language from FuCore, and the app id from a constant. Name and version values are
 * fixed in code, and startPushJob schedules a KeepAliveManager job. Only the channel getter uses
 * the stored context.
 */
package com.lemon.faceu.core;

import android.content.Context;

import com.lemon.faceu.common.core.FuCore;
import com.lemon.faceu.common.utlis.ChannelUtils;
import com.lemon.faceu.contants.Constants;
import com.lemon.faceu.keepalive.KeepAliveManager;
import com.lm.components.utils.AppContextHolder;
import com.lm.components.utils.ProcessUtils;

final class PushSdkConfig {

    final Context context;

    PushSdkConfig(final Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the plain channel from ChannelUtils; nothing is changed here, despite the name.
     */
    public String getTweakedChannel() {
        return ChannelUtils.getChannel(getContext());
    }

    public void startPushJob() {
        // Scheduled only outside the process with that name; uses AppContextHolder.appContext, not
        // the stored context.
        if (!ProcessUtils.isInProcess(AppContextHolder.appContext, "com.hd.camera.ios14.for.iphone")) {
            KeepAliveManager.scheduleJob(AppContextHolder.appContext, "job_toutiao_push_sdk");
        }
    }

    public String getRegion() {
        return FuCore.getInstance().getLocation();
    }

    public String getLanguage() {
        return FuCore.getInstance().getAppLanguage();
    }

    public int getAid() {
        return Constants.AID;
    }

    public String getAppName() {
        return "eyeu";
    }

    public String getVersion() {
        return "5.1.6";
    }

    public int getVersionCode() {
        return 5162;
    }
}
