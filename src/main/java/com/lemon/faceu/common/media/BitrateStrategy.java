/*
 * Computes an encoder bitrate from the quality and time limit given at construction. getBitrate
 * scales a maximum by quality, then by the limit, and finally clamps the result.
 */
package com.lemon.faceu.common.media;

/**
 * Picks the encoder bitrate for a recording from the record quality (0-100; 99 and above is high
 * quality) and its time limit in seconds: higher quality means more bits, and limits longer than
 * 15 s get proportionally fewer, never below 1 Mbit/s.
 */
public class BitrateStrategy {
    private static final int MAX_BITRATE = 8_000_000;
    private static final int MIN_BITRATE = 1_000_000;
    private static final int BASE_SECONDS = 15;

    private final int quality;
    private final int timeLimit;

    public BitrateStrategy(int quality, int timeLimit) {
        this.quality = quality;
        this.timeLimit = timeLimit;
    }

    /** Bits per second. */
    public int getBitrate() {
        // Quality is first clamped to 0-100. E.g. quality 80 with limit 30: 8,000,000×80/100 =
        // 6,400,000, then ×15/30 = 3,200,000. Quality 10 with limit 15 gives 800,000, which is
        // raised to 1,000,000.
        long bitrate = (long) MAX_BITRATE * Math.max(0, Math.min(100, quality)) / 100;
        if (timeLimit > BASE_SECONDS) {
            bitrate = bitrate * BASE_SECONDS / timeLimit;
        }
        return (int) Math.max(MIN_BITRATE, bitrate);
    }
}
