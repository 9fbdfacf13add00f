/*
 * Lazily created singleton wrapping one SharedPreferences file, opened with FuCore's application
 * context. Int-keyed overloads turn the key into a string and call the string-keyed ones. Those
 * read directly, or write through an editor with apply.
 */
package com.lemon.faceu.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.lemon.faceu.common.core.FuCore;

/**
 * The app-wide settings store, one SharedPreferences file. Keys are either names or int ids; an
 * int id is stored under its decimal name, so setInt(20162, v) and getInt("20162", d) meet.
 * Writes are visible at once and reach the disk in the background; flush() waits for them.
 */
public final class PrefsStore {
    private static final String FILE_NAME = "app_prefs";

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built store to
     * other threads.
     */
    private static volatile PrefsStore instance;

    private final SharedPreferences prefs;

    private PrefsStore(Context context) {
        prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Needs FuCore.init to have run: the store is opened with FuCore's context. */
    public static PrefsStore getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    Context context = FuCore.getInstance().getContext();
                    // Throwing leaves instance null, so a call made after FuCore.init succeeds
                    // instead of failing forever.
                    if (context == null) {
                        throw new IllegalStateException("PrefsStore used before FuCore.init");
                    }
                    instance = new PrefsStore(context);
                }
            }
        }
        return instance;
    }

    public int getInt(int key, int defValue) {
        return getInt(String.valueOf(key), defValue);
    }

    public int getInt(String key, int defValue) {
        // SharedPreferences throws ClassCastException when the key holds another type, e.g. a
        // value written with setLong and read here.
        return prefs.getInt(key, defValue);
    }

    public long getLong(int key, long defValue) {
        return getLong(String.valueOf(key), defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public String getString(int key, String defValue) {
        return getString(String.valueOf(key), defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void setInt(int key, int value) {
        setInt(String.valueOf(key), value);
    }

    public void setInt(String key, int value) {
        // Each setter applies its own one-value edit. A run of setters is therefore several
        // separate writes, each visible in memory before it returns.
        prefs.edit().putInt(key, value).apply();
    }

    public void setLong(int key, long value) {
        setLong(String.valueOf(key), value);
    }

    public void setLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void setString(int key, String value) {
        setString(String.valueOf(key), value);
    }

    /** A null value removes the key, so a later get returns its default. */
    public void setString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** Writes everything set so far to disk before returning. */
    public void flush() {
        prefs.edit().commit();
    }
}
