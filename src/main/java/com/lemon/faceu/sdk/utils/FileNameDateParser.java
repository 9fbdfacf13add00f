/*
 * Finds the first run of eight digits in the name after the prefix, read as year, month and day
 * with optional hyphens between them. It then parses that run strictly as yyyyMMdd in the default
 * time zone.
 */
package com.lemon.faceu.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the day a log file was written from its name, e.g. Fu20240131.flog (Logger's files) or
 * Fu_20240131.xlog / Fu_2024-01-31.xlog.
 */
public final class FileNameDateParser {
    private static final Pattern DAY = Pattern.compile("(\\d{4})-?(\\d{2})-?(\\d{2})");

    private FileNameDateParser() {
    }

    /**
     * @return the start of that day in local time, or null when the name (after the prefix, if
     *         it starts with it) holds no valid date
     */
    public static Date parseDate(String prefix, String fileName) {
        if (fileName == null) {
            return null;
        }
        // A prefix that doesn't start the name is ignored, and the whole name is searched.
        String rest = prefix != null && fileName.startsWith(prefix) ? fileName.substring(prefix.length()) : fileName;
        Matcher m = DAY.matcher(rest);
        if (!m.find()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects a match such as month 13 or day 32 instead of rolling it
        // over into the next month or year.
        format.setLenient(false);
        try {
            return format.parse(m.group(1) + m.group(2) + m.group(3));
        } catch (ParseException e) {
            return null;
        }
    }
}
