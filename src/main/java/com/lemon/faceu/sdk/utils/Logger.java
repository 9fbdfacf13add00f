/*
 * Every call writes to logcat synchronously; when a log folder is set, the same text is also
 * queued on one daemon thread that appends it to a file per day. init sets the prefix, decides
 * whether files are written and creates the writer thread once. The d, i, w and e overloads differ
 * only in priority and in whether they format arguments or attach a stack trace. All of them end
 * in log, which builds the text and hands it to append.
 */
package com.lemon.faceu.sdk.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The app's log. Every line goes to android.util.Log; after init with writeFile true it is also
 * appended, off the calling thread, to logDir/&lt;prefix&gt;yyyyMMdd.flog (prefix "Fu" when none is
 * given), the files BackgroundTask deletes after five days.
 */
public final class Logger {
    private static final String DEFAULT_PREFIX = "Fu";

    /**
     * Read once per call in log, so a concurrent init that clears it cannot stop a write that has
     * already been chosen.
     */
    private static volatile File logDir;
    private static volatile String namePrefix = DEFAULT_PREFIX;
    /**
     * Assigned in init before the volatile logDir, so any thread that reads a non-null logDir also
     * sees the writer.
     */
    private static ExecutorService writer;

    private Logger() {
    }

    /**
     * @param context   the app context
     * @param writeFile also write the log to files in logDir
     * @param dir       the folder of the log files
     * @param prefix    the log file name prefix; empty for "Fu"
     * @param pubKey    a key to encrypt the files with; not supported, the files are plain text
     */
    public static synchronized void init(Context context, boolean writeFile, String dir, String prefix, String pubKey) {
        // A null or empty prefix keeps the current one, so a later init never resets it to Fu.
        if (prefix != null && !prefix.isEmpty()) {
            namePrefix = prefix;
        }
        // Turning files off only clears logDir; the writer thread, once made, is kept.
        if (!writeFile || dir == null || dir.isEmpty()) {
            logDir = null;
            return;
        }
        // A single-thread executor keeps file lines in the order they were submitted, and the
        // daemon flag lets the process exit without waiting for it.
        if (writer == null) {
            writer = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "Logger-writer");
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        logDir = new File(dir);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public static void d(String tag, String fmt, Object... args) {
        log(Log.DEBUG, tag, format(fmt, args), null);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String fmt, Object... args) {
        log(Log.INFO, tag, format(fmt, args), null);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        log(Log.WARN, tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String fmt, Object... args) {
        log(Log.ERROR, tag, format(fmt, args), null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }

    private static String format(String fmt, Object... args) {
        // Without arguments the text is returned unformatted, so a literal % in a plain message is
        // never parsed.
        if (fmt == null || args == null || args.length == 0) {
            return fmt;
        }
        try {
            return String.format(Locale.US, fmt, args);
        } catch (IllegalFormatException e) {
            // A bad pattern still logs what was given.
            return fmt + " " + Arrays.toString(args);
        }
    }

    private static void log(int priority, String tag, String msg, Throwable tr) {
        String text = String.valueOf(msg);
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(priority, tag, text);
        final File dir = logDir;
        if (dir != null) {
            append(dir, priority, tag, text);
        }
    }

    private static void append(final File dir, final int priority, final String tag, final String text) {
        // The time and thread name are taken on the calling thread, so the line shows when and
        // where it was logged, not when the writer ran it.
        final long now = System.currentTimeMillis();
        final String thread = Thread.currentThread().getName();
        writer.execute(new Runnable() {
            @Override
            public void run() {
                Date date = new Date(now);
                // SimpleDateFormat is not thread-safe, so fresh instances are made for each line.
                String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
                String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(date);
                if (!dir.exists() && !dir.mkdirs()) {
                    return;
                }
                // The day comes from the logged time, so a line queued just before midnight still
                // goes into that day's file.
                File file = new File(dir, namePrefix + day + ".flog");
                try (FileWriter out = new FileWriter(file, true)) {
                    // The letter is picked by priority minus VERBOSE (2): INFO is 4, which gives
                    // index 2, the letter I.
                    out.write(time + " " + "VDIWE".charAt(Math.max(0, priority - Log.VERBOSE)) + "/" + tag
                            + " [" + thread + "] " + text + "\n");
                } catch (IOException e) {
                    Log.w("Logger", "cannot write " + file + ": " + e);
                }
            }
        });
    }
}
