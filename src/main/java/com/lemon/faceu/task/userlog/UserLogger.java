package com.lemon.faceu.task.userlog;

import com.lemon.faceu.common.core.FuCore;
import com.lemon.faceu.common.prefs.PrefsStore;
import com.lemon.faceu.sdk.utils.Logger;

public class UserLogger {

    /**
     * Writes install and version state to the log. Missing version prefs print as empty strings.
     * Gender beauty counts as enabled when never stored, because the default is 1.
     */
    public static void logUserInfo() {
        Logger.i("UserLog", "idNewVersion:%b", FuCore.getInstance().isNewVersion());
        Logger.i("UserLog", "isOldUser:%b", FuCore.getInstance().isOldUser());
        Logger.i("UserLog", "first version:%s", PrefsStore.getInstance().getString(37, ""));
        Logger.i("UserLog", "last version:%s", PrefsStore.getInstance().getString("sys_last_version_name", ""));
        Logger.i("UserLog", "is open genderBeauty:%b", PrefsStore.getInstance().getInt("sys_is_gender_beauty_enable", 1) == 1);
    }
}
