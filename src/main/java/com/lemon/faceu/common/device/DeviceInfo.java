/*
 * Static holder for registration ids and for locale lookups.
 */
package com.lemon.faceu.common.device;

import java.util.Locale;

/**
 * Facts about this device: its ids from device registration and its locale.
 */
public final class DeviceInfo {
    private static volatile String serverDeviceId = "";
    private static volatile String installId = "";

    private DeviceInfo() {
    }

    public static void setServerDeviceId(String id) {
        // A null id is kept as an empty string, so the stored fields are never null; setInstallId
        // does the same.
        serverDeviceId = id == null ? "" : id;
    }

    public static void setInstallId(String id) {
        installId = id == null ? "" : id;
    }

    /** The country of the default locale, e.g. "US"; the region for overseas servers. */
    public static String getLocale4Oversea() {
        // Read from the default locale on every call rather than cached, so it follows locale
        // changes. It is empty when the locale names no country.
        return Locale.getDefault().getCountry();
    }

    /** The language of the default locale, e.g. "en". */
    public static String getAppLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
