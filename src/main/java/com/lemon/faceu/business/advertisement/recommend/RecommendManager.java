/*
 * Stores the shooting-page recommend config and a comma-joined record of recommended packages seen
 * installed, all in PrefsStore. saveConfig writes the version and the raw JSON. getLocalItems
 * parses that JSON again on every call through parseItems. updateRecommend merges the installed
 * ones among those items into the records, which only grow until clearRecords empties them.
 */
package com.lemon.faceu.business.advertisement.recommend;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lemon.faceu.common.core.FuCore;
import com.lemon.faceu.common.prefs.PrefsStore;
import com.lemon.faceu.sdk.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the shooting-page recommend config ("shootingrec": {"cv": version, "cd": {"items":
 * [{"package_name": ...}]}}) in preferences, and the records: the packages of recommended apps
 * found installed.
 */
public class RecommendManager {
    private static final String TAG = "RecommendManager";
    private static final String KEY_VERSION = "sys_recommend_config_version";
    private static final String KEY_CONFIG = "sys_recommend_config";
    private static final String KEY_RECORDS = "sys_recommend_installed_records";

    /**
     * Returns 0 until saveConfig has stored a version.
     */
    public static int getConfigVersion() {
        return PrefsStore.getInstance().getInt(KEY_VERSION, 0);
    }

    /**
     * The items of the stored config; empty when none is stored.
     */
    public static List<RecommendItem> getLocalItems() {
        String config = PrefsStore.getInstance().getString(KEY_CONFIG, "");
        if (TextUtils.isEmpty(config)) {
            return new ArrayList<>();
        }
        try {
            // A malformed stored string gives an empty list here instead of an exception.
            return parseItems(new JSONObject(config));
        } catch (JSONException e) {
            Logger.e(TAG, "bad stored config " + e);
            return new ArrayList<>();
        }
    }

    /**
     * The json is stored as given, without parsing; a malformed string shows up only later, as an
     * empty item list from getLocalItems.
     */
    public static void saveConfig(int version, String json) {
        PrefsStore.getInstance().setInt(KEY_VERSION, version);
        PrefsStore.getInstance().setString(KEY_CONFIG, json);
    }

    /**
     * Items without a package name are skipped.
     */
    public static List<RecommendItem> parseItems(JSONObject config) {
        List<RecommendItem> items = new ArrayList<>();
        JSONObject cd = config.optJSONObject("cd");
        // A missing "cd", a missing or non-array "items", and non-object entries all give no items
        // rather than an error. For example, items [{"package_name":"a.b"}, 5, {}] gives one item,
        // a.b.
        JSONArray array = cd == null ? null : cd.optJSONArray("items");
        if (array == null) {
            return items;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            String packageName = item == null ? "" : item.optString("package_name", "");
            if (!TextUtils.isEmpty(packageName)) {
                items.add(new RecommendItem(packageName));
            }
        }
        return items;
    }

    public static boolean isInstalled(RecommendItem item) {
        if (item == null || TextUtils.isEmpty(item.getPackageName())) {
            return false;
        }
        Context context = FuCore.getInstance().getContext();
        try {
            // getPackageInfo throws NameNotFoundException when no package of that name is
            // installed, so a return alone means installed; flags 0 asks for no extra data.
            context.getPackageManager().getPackageInfo(item.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void clearRecords() {
        PrefsStore.getInstance().setString(KEY_RECORDS, "");
    }

    /**
     * Adds the installed apps among the stored items to the records.
     */
    public static void updateRecommend() {
        // LinkedHashSet keeps first-seen order and drops duplicates. For example, stored "a,b"
        // plus installed b and c is saved as "a,b,c".
        Set<String> records = new LinkedHashSet<>();
        String stored = PrefsStore.getInstance().getString(KEY_RECORDS, "");
        if (!TextUtils.isEmpty(stored)) {
            // Package names never contain commas, so splitting restores the entries. The
            // empty-string check matters because "".split(",") would add one empty entry.
            for (String packageName : stored.split(",")) {
                records.add(packageName);
            }
        }
        // Records are only ever added, so an app uninstalled later stays recorded until
        // clearRecords.
        for (RecommendItem item : getLocalItems()) {
            if (isInstalled(item)) {
                records.add(item.getPackageName());
            }
        }
        // The whole set is written back each time; with nothing recorded or installed, an empty
        // string is stored, which reads back as no records.
        PrefsStore.getInstance().setString(KEY_RECORDS, TextUtils.join(",", records));
        Logger.i(TAG, "installed records: " + records);
    }
}
