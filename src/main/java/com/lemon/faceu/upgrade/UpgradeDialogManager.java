/*
 * showIfNeeded takes the pending update and the config from UpgradeManager and builds an
 * UpgradeDialog whose arguments are copied from the update. The prompted version is saved and
 * flushed straight after the dialog is shown, so each version is offered once even if the user
 * dismisses it. The dialog rebuilds itself from its arguments alone, so it survives recreation.
 * Its OK button runs openUpdate, which queues a download when it can and otherwise opens the store
 * page.
 */
package com.lemon.faceu.upgrade;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.lemon.faceu.common.prefs.PrefsStore;
import com.lemon.faceu.sdk.utils.Logger;

import org.json.JSONObject;

/**
 * Shows the upgrade prompt for the newest offered version once, not again for a version already
 * prompted. "Update" follows the upgrade mode: in download mode the update's "download_url" is
 * downloaded with DownloadManager (its notification opens the apk); in store mode, or without a
 * download URL, the app's store page opens. An update with "force" 1 cannot be dismissed.
 */
public class UpgradeDialogManager {
    private static final String TAG = "UpgradeDialogManager";
    private static final String DIALOG_TAG = "upgrade_dialog";
    /**
     * Preference key holding the version_name of the last prompt shown.
     */
    private static final String KEY_PROMPTED = "sys_upgrade_prompted_version";
    private static final UpgradeDialogManager INSTANCE = new UpgradeDialogManager();

    public static UpgradeDialogManager getInstance() {
        return INSTANCE;
    }

    public void showIfNeeded(FragmentManager fragmentManager) {
        UpgradeManager manager = UpgradeManager.getInstance();
        JSONObject update = manager.getPendingUpdate();
        UpgradeConfig config = manager.getConfig();
        // There is nothing to show before init, or before any newer version has been kept.
        if (update == null || config == null) {
            return;
        }
        String version = update.optString("version_name", "");
        // isStateSaved stops the dialog being shown after onSaveInstanceState, when committing the
        // fragment would throw. The tag lookup keeps a second dialog from stacking on one already
        // showing.
        if (version.equals(PrefsStore.getInstance().getString(KEY_PROMPTED, ""))
                || fragmentManager.isStateSaved()
                || fragmentManager.findFragmentByTag(DIALOG_TAG) != null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("title", update.optString("title", ""));
        args.putString("content", update.optString("content", ""));
        args.putString("url", update.optString("download_url", ""));
        // Only a force value of exactly 1 makes the prompt mandatory. A missing key or any other
        // value leaves it cancelable.
        args.putBoolean("force", update.optInt("force", 0) == 1);
        args.putBoolean("download", config.upgradeMode == UpgradeConfig.UPGRADE_MODE_DOWNLOAD);
        UpgradeDialog dialog = new UpgradeDialog();
        dialog.setArguments(args);
        // When not cancelable, back presses and outside taps are ignored; onCreateDialog also
        // leaves out the cancel button.
        dialog.setCancelable(!args.getBoolean("force"));
        dialog.show(fragmentManager, DIALOG_TAG);
        // Saved when the dialog is shown, not when the user acts, so an ignored prompt is not
        // repeated for this version.
        PrefsStore.getInstance().setString(KEY_PROMPTED, version);
        PrefsStore.getInstance().flush();
        manager.logI("upgrade prompt shown for " + version);
        manager.event("upgrade_dialog_show");
    }

    public static class UpgradeDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // With no arguments the bundle is empty: title, message and URL are null, and force
            // and download are false.
            Bundle args = getArguments() != null ? getArguments() : new Bundle();
            final String url = args.getString("url");
            final boolean download = args.getBoolean("download");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setTitle(args.getString("title"))
                    .setMessage(args.getString("content"))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openUpdate(url, download);
                        }
                    });
            // Without force the dialog gets a cancel button that simply closes it.
            if (!args.getBoolean("force")) {
                builder.setNegativeButton(android.R.string.cancel, null);
            }
            return builder.create();
        }

        /**
         * Returns early once the fragment is detached, because both the download service and the
         * store intent need the activity.
         */
        private void openUpdate(String url, boolean download) {
            if (getActivity() == null) {
                return;
            }
            UpgradeManager.getInstance().event("upgrade_dialog_update");
            // The store page is used in store mode, when the URL is empty, and when a download
            // cannot be queued.
            if (download && !TextUtils.isEmpty(url)) {
                DownloadManager downloads = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                try {
                    // The apk MIME type and the completion notification let the user open the
                    // finished file from the notification.
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                            .setMimeType("application/vnd.android.package-archive")
                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    long id = downloads.enqueue(request);
                    UpgradeManager.getInstance().logI("downloading update " + url + " as " + id);
                    return;
                } catch (IllegalArgumentException | NullPointerException e) {
                    Logger.e(TAG, "cannot download " + url + ": " + e);
                }
            }
            String target = "market://details?id=" + getActivity().getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
            } catch (ActivityNotFoundException e) {
                Logger.e(TAG, "no activity for " + target);
            }
        }
    }
}
