/*
 * Holds the recording quality as one mutable static that any code may read or change.
 */
package com.lemon.faceu.common.utlis;

/**
 * Parameters of the current recording.
 */
public final class RecordParams {
    /** Video quality, 0-100, for the composers; 99 is what high-quality recording uses. */
    public static int quality = 80;

    private RecordParams() {
    }
}
