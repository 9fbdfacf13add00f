/*
 * Holds the global app id, app name and folder path strings. A static block points every folder at
 * a fallback root. init replaces that root with the app's external files folder, or its internal
 * one when there is none, and takes the app label as the name. setRoot derives every folder from
 * the root, so all paths always share one root.
 */
package com.lemon.faceu.contants;

import android.content.Context;

import java.io.File;

/**
 * App-wide constants and the app's folders. The folders live under the app's external files
 * folder once init(Context) has run (first thing at start-up); before that they point under
 * /sdcard/faceu, so they are never null.
 */
public final class Constants {
    /** The app id on the vendor's servers. */
    public static final int AID = 1138;

    /** The app's name, the application label once init has run. */
    public static String APP_NAME = "camera";

    public static String ROOT_DIR;
    public static String LOG_DIR;
    public static String TEMP_DIR;
    public static String CACHE_DIR;
    /** Cache content that may be dropped at any time. */
    public static String VOLATILE_CACHE;
    public static String PICTURE_DIR;
    /** Photos taken for web pages (shared through the FileProvider). */
    public static String PHOTO_DIR;
    public static String VIDEO_DIR;
    public static String EFFECT_DIR;
    public static String STICKER_DIR;
    public static String MODEL_DIR;
    public static String FILTER_DIR;
    public static String DOWNLOAD_DIR;
    public static String AUDIO_DIR;
    public static String THUMBNAIL_DIR;
    public static String CRASH_DIR;
    public static String MUSIC_DIR;
    public static String FONT_DIR;
    public static String DRAFT_DIR;

    static {
        setRoot("/sdcard/faceu");
    }

    private Constants() {
    }

    public static synchronized void init(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            // No external storage: the app's internal files folder.
            root = context.getFilesDir();
        }
        setRoot(root.getAbsolutePath());
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        // A missing or empty label leaves APP_NAME as it was.
        if (label != null && label.length() > 0) {
            APP_NAME = label.toString();
        }
    }

    /**
     * Only builds strings; no folder is created here. E.g. root R gives CACHE_DIR R/cache and
     * VOLATILE_CACHE R/cache/volatile, nested inside it.
     */
    private static void setRoot(String root) {
        ROOT_DIR = root;
        LOG_DIR = root + "/log";
        TEMP_DIR = root + "/temp";
        CACHE_DIR = root + "/cache";
        VOLATILE_CACHE = CACHE_DIR + "/volatile";
        PICTURE_DIR = root + "/picture";
        PHOTO_DIR = root + "/photo";
        VIDEO_DIR = root + "/video";
        EFFECT_DIR = root + "/effect";
        STICKER_DIR = root + "/sticker";
        MODEL_DIR = root + "/model";
        FILTER_DIR = root + "/filter";
        DOWNLOAD_DIR = root + "/download";
        AUDIO_DIR = root + "/audio";
        THUMBNAIL_DIR = root + "/thumbnail";
        CRASH_DIR = root + "/crash";
        MUSIC_DIR = root + "/music";
        FONT_DIR = root + "/font";
        DRAFT_DIR = root + "/draft";
    }
}
