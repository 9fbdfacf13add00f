// Stand-in for the vendor's utility library (com.lm.components.utils): file copy and delete.
package com.lm.components.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Copies src over dst, creating dst's parent directory when missing.
     */
    public static void copyFile(File src, File dst) throws IOException {
        File parent = dst.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Deletes a file, or a directory with everything in it. Never throws.
     */
    public static void safeDeleteFileOrDir(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        try {
            delete(new File(path));
        } catch (Exception e) {
            Log.w(TAG, "safeDeleteFileOrDir failed: " + path, e);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
