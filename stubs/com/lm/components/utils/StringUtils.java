// Stand-in for the vendor's utility library (com.lm.components.utils): string helpers.
package com.lm.components.utils;

public class StringUtils {

    public static String safeString(String text) {
        return text == null ? "" : text;
    }
}
