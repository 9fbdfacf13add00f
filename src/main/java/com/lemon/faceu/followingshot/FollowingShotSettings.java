/*
 * Holds the preference key for the on/off flag and its default; getDefaultEnabled returns the
 * constant 1, which FollowingShotManager treats as on.
 */
package com.lemon.faceu.followingshot;

/**
 * Settings of the following shot: whether it is on when the server config does not say.
 */
public class FollowingShotSettings {
    public static final String PREF_KEY_OPEN = "sys_open_following_shot";

    /**
     * 1 (on) unless the server config's "genpai_enabled" turns it off.
     */
    public static int getDefaultEnabled() {
        return 1;
    }
}
