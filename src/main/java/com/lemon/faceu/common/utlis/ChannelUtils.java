/*
 * Reads the channel from manifest meta-data once and caches it in a volatile static. Later calls
 * return the cache without touching the package manager.
 */
package com.lemon.faceu.common.utlis;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel: the manifest's application meta-data "CHANNEL", or "default" when
 * the manifest names none.
 */
public final class ChannelUtils {
    private static final String META_CHANNEL = "CHANNEL";
    private static final String DEFAULT_CHANNEL = "default";

    private static volatile String channel;

    private ChannelUtils() {
    }

    public static String getChannel(Context context) {
        String cached = channel;
        if (cached != null) {
            return cached;
        }
        if (context == null) {
            // A null context returns the default without caching it, so a later call with a real
            // context still reads the manifest.
            return DEFAULT_CHANNEL;
        }
        String found = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(META_CHANNEL);
                // String.valueOf also handles meta-data that Android parsed as a number or
                // boolean, e.g. an Integer 100 becomes "100".
                found = value != null ? String.valueOf(value) : null;
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            found = null;
        }
        // A failed lookup is cached as the default as well, so it is never retried.
        channel = found == null || found.isEmpty() ? DEFAULT_CHANNEL : found;
        return channel;
    }
}
