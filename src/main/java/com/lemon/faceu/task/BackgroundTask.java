package com.lemon.faceu.task;

import android.os.Environment;
import android.support.annotation.WorkerThread;

import com.lemon.faceu.common.prefs.PrefsStore;
import com.lemon.faceu.contants.Constants;
import com.lemon.faceu.sdk.utils.FileNameDateParser;
import com.lemon.faceu.sdk.utils.Logger;
import com.lm.components.utils.FileUtils;

import java.io.File;
import java.util.Date;

public class BackgroundTask {

    /**
     * Does file work off the main thread. It returns before any cleanup when external storage is
     * not mounted.
     */
    @WorkerThread
	public void start() {
		String sdcardState = Environment.getExternalStorageState();
		if (!sdcardState.equals(Environment.MEDIA_MOUNTED)) {
			Logger.i("BackgroundTask", "sdcard is not mount");
			return;
		}

        // The stored time defaults to 0, so on the first run the gap exceeds a day and the logs
        // are checked.
        long lastBgDeletetime = PrefsStore.getInstance().getLong(20020, 0L);
        long curTime = System.currentTimeMillis();

        if (curTime - lastBgDeletetime > 24 * 3600 * 1000) {    //每天检查一次，24 * 3600 * 1000：24一天的时间大小，先乘小数，不会有溢出问题

            // The timestamp is saved before deleting, so even a failed delete waits a full day
            // before the next check.
            PrefsStore.getInstance().setLong(20020, System.currentTimeMillis());
            deleteExpiredLogs();
        }

        //第一次启动
        int sCode = PrefsStore.getInstance().getInt(13, 0);
        if (sCode == 0) {
            Logger.d("BackgroundTask", "first launch clear!");
            PrefsStore.getInstance().setInt(13, 1);
            PrefsStore.getInstance().flush();
        }

        // The temp directory is cleared on every call, not only once a day.
        FileUtils.safeDeleteFileOrDir(Constants.TEMP_DIR);
    }


    void deleteExpiredLogs() {

        String logFolder = Constants.LOG_DIR;
        File log = new File(logFolder);
        File[] logFiles = log.listFiles();

        if (logFiles == null) {
            return;
        }

        for (File file : logFiles) {
            String fileName = file.getName();
            // Only files named Fu*.flog, or any *.xlog, are considered. Everything else is
            // skipped.
            if (!(fileName.startsWith("Fu") && fileName.endsWith(".flog")) && !fileName.endsWith(".xlog")) {
                continue;
            }

            Date d = FileNameDateParser.parseDate("Fu", fileName);
            // Files whose name yields no date are kept. The limit 1000L*3600*24*5 is 432,000,000
            // ms, i.e. five days.
            if (d != null) {
                long createTime = d.getTime();
                if (System.currentTimeMillis() - createTime > 1000L * 3600 * 24 * 5) {
                    boolean bDel = file.delete();
                    Logger.d("BackgroundTask", "delete log file %s, result: %b", fileName, bDel);
                }
            }

        }
    }
}
