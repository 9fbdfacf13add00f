/*
 * Receiver that turns a completion broadcast into one DownloadManager query by id, then logs the
 * row's status and local file uri. It returns silently when the action differs, the id extra is
 * missing, the service is absent or the query returns no cursor. When the id has no row, it logs a
 * warning.
 */
package com.lemon.faceu.common.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.lemon.faceu.sdk.utils.Logger;

/**
 * Registered at run time for DownloadManager.ACTION_DOWNLOAD_COMPLETE: looks the finished
 * download up and logs whether it succeeded and where the file is.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {
    private static final String TAG = "DownloadCompleteReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        // -1 marks a missing extra; it is checked below together with the service.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (id == -1L || manager == null) {
            return;
        }
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return;
        }
        // The finally block closes the cursor on every path, including the early return for an
        // unknown id.
        try {
            if (!cursor.moveToFirst()) {
                Logger.w(TAG, "download " + id + " not found");
                return;
            }
            // getColumnIndexOrThrow throws IllegalArgumentException if the column is missing,
            // rather than reading index -1.
            int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            String uri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                Logger.i(TAG, "download %d done: %s", id, uri);
            } else {
                Logger.w(TAG, "download " + id + " ended with status " + status);
            }
        } finally {
            cursor.close();
        }
    }
}
