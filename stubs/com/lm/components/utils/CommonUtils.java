// Stand-in for the vendor's utility library (com.lm.components.utils): directories, parsing, rotation.
package com.lm.components.utils;

import java.io.File;

public class CommonUtils {

    /**
     * Creates the directory and its parents. With replaceFile, a plain file that sits at the path
     * is deleted first so the directory can be made. Returns whether the directory exists.
     */
    public static boolean createDirectory(String path, boolean replaceFile) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File dir = new File(path);
        if (replaceFile && dir.isFile()) {
            dir.delete();
        }
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean makeDirectory(String path) {
        return createDirectory(path, false);
    }

    /**
     * 0 for null, empty or non-numeric text.
     */
    public static int safeParseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Turns an orientation in degrees (any value, negative included) into the nearest of 0, 90,
     * 180 and 270.
     */
    public static int getRotationDegree(int orientation) {
        int degree = ((orientation % 360) + 360) % 360;
        return ((degree + 45) / 90 * 90) % 360;
    }
}
