/*
 * Two independent static set-ups: initResources creates the followingshot folder under
 * Constants.EFFECT_DIR on a ThreadManager thread, and initConfig reads the stored flag. enabled
 * becomes true only when the int read under PREF_KEY_OPEN, with getDefaultEnabled passed as the
 * default, equals 1.
 */
package com.lemon.faceu.followingshot.manager;

import com.lemon.faceu.common.prefs.PrefsStore;
import com.lemon.faceu.contants.Constants;
import com.lemon.faceu.followingshot.FollowingShotSettings;
import com.lemon.faceu.sdk.utils.Logger;
import com.lm.components.thread.ThreadManager;

import java.io.File;

/**
 * Following shot: initResources prepares its resource folder (under the effect folder) off the
 * main thread; initConfig reads whether it is on from the stored server config.
 */
public class FollowingShotManager {
    private static final String TAG = "FollowingShotManager";

    private static volatile boolean enabled;

    public static void initResources() {
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                File dir = new File(Constants.EFFECT_DIR, "followingshot");
                // An existing folder skips mkdirs; a failed creation is only logged.
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    Logger.e(TAG, "cannot create " + dir);
                }
            }
        }, "followingShotResources");
    }

    public static void initConfig() {
        // Any stored value other than 1, such as 0 or 2, leaves the feature off.
        enabled = PrefsStore.getInstance().getInt(FollowingShotSettings.PREF_KEY_OPEN,
                FollowingShotSettings.getDefaultEnabled()) == 1;
        Logger.i(TAG, "following shot enabled: " + enabled);
    }
}
