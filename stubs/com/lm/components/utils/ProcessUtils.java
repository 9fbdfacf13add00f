// Stand-in for the vendor's utility library (com.lm.components.utils): the process-name check.
package com.lm.components.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.util.List;

public class ProcessUtils {
    private static volatile String sProcessName;

    /**
     * True when the calling process has exactly this name; false for a null context or an
     * unknown name.
     */
    public static boolean isInProcess(Context context, String processName) {
        if (context == null || processName == null) {
            return false;
        }
        return processName.equals(getProcessName(context));
    }

    private static String getProcessName(Context context) {
        String name = sProcessName;
        if (name != null) {
            return name;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if (isEmpty(name)) {
            name = fromActivityManager(context);
        }
        if (isEmpty(name)) {
            name = fromProcFile();
        }
        if (!isEmpty(name)) {
            sProcessName = name;
        }
        return name;
    }

    private static String fromActivityManager(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    private static String fromProcFile() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return end > 0 ? new String(buffer, 0, end, Charset.forName("UTF-8")).trim() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
