// Stand-in for the vendor's common utility library (com.bytedance.common.utility): string checks.
package com.bytedance.common.utility;

public class StringUtils {

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
