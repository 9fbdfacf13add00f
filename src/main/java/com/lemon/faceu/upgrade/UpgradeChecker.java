/*
 * Starts the upgrade check and decides whether an offered update is worth keeping. The comparison
 * treats dotted versions as lists of integers, so "5.10" beats "5.9" where a text comparison would
 * not. Only an update that is strictly newer than the current version is stored as pending; equal
 * or older offers leave any earlier pending update untouched.
 */
package com.lemon.faceu.upgrade;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lemon.faceu.core.GlobalConfigScene;

import org.json.JSONObject;

/**
 * checkUpgrade asks the server for the global config's checkconfig and upgrade sections; when
 * the reply says there is a new version, GlobalConfigScene hands its "update" object to
 * onNewVersion, which keeps it for UpgradeDialogManager if it names a newer "version_name".
 */
public class UpgradeChecker {

    public static void checkUpgrade() {
        // Goes through UpgradeManager, so it runs on the config's poster, or at once on the
        // calling thread before init.
        UpgradeManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                UpgradeManager.getInstance().logI("check upgrade");
                new GlobalConfigScene().fetchConfig(0x101);
            }
        });
    }

    public static void onNewVersion(Context context, JSONObject update) {
        UpgradeManager manager = UpgradeManager.getInstance();
        if (update == null) {
            manager.logI("new version without update info");
            return;
        }
        // A missing version_name becomes "". It splits into one part that cannot be parsed, which
        // reads as 0, so it never beats a real version such as "5.9".
        String offered = update.optString("version_name", "");
        String current = currentVersion(context, manager.getConfig());
        // Example: offered "5.9" against current "5.10" compares 5 = 5, then 9 < 10, so the offer
        // is dropped.
        if (compareVersions(offered, current) <= 0) {
            manager.logI("offered version " + offered + " is not newer than " + current);
            return;
        }
        manager.logI("new version " + offered + " (current " + current + ")");
        // Replaces any earlier pending update.
        manager.setPendingUpdate(update);
        manager.event("upgrade_new_version");
    }

    /**
     * Prefers the configured versionName. Otherwise it uses the installed package's versionName,
     * or "" when the package cannot be found.
     */
    private static String currentVersion(Context context, UpgradeConfig config) {
        if (config != null && !TextUtils.isEmpty(config.versionName)) {
            return config.versionName;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares dotted versions part by part as numbers ("5.10" > "5.9"); a part that is not a
     * number counts as 0.
     */
    static int compareVersions(String a, String b) {
        // A null version yields no parts, so every position reads as 0.
        String[] left = a == null ? new String[0] : a.split("\\.");
        String[] right = b == null ? new String[0] : b.split("\\.");
        // Missing trailing parts count as 0, so "5.1" and "5.1.0" compare equal. The first unequal
        // part decides the result.
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int diff = Integer.compare(part(left, i), part(right, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /**
     * Surrounding spaces are trimmed before parsing, so " 5" reads as 5. A part such as "5a" reads
     * as 0.
     */
    private static int part(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[index].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
