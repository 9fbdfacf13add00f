// Stand-in for the vendor's utility library (com.lm.components.utils): size adjustment.
package com.lm.components.utils;

public class SizeUtils {

    /**
     * Rounds a pixel size down to an even number (GL surfaces and encoders need even sizes); never
     * below 0.
     */
    public static int adjustSize(int size) {
        return size <= 0 ? 0 : size & ~1;
    }
}
