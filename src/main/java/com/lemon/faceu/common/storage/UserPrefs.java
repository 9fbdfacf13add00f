/*
 * Wraps a SharedPreferences file named from the uid, e.g. "user_prefs_0" for the guest uid "0".
 * Int keys become strings, and reads and apply-writes go straight to that file.
 */
package com.lemon.faceu.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of one user, in a SharedPreferences file of its own. As in PrefsStore, an int key is
 * stored under its decimal name.
 */
public final class UserPrefs {
    private final SharedPreferences prefs;

    /**
     * Package-private, so instances are made inside this package, as AccountManager.Account does.
     */
    UserPrefs(Context context, String uid) {
        prefs = context.getSharedPreferences("user_prefs_" + uid, Context.MODE_PRIVATE);
    }

    public int getInt(int key, int defValue) {
        return getInt(String.valueOf(key), defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /** Writes everything set so far to disk before returning. */
    public void flush() {
        prefs.edit().commit();
    }
}
