/*
 * Static pass-throughs to android.util.Log at the matching level, with no state between calls.
 * Each message or format is first run through String.valueOf, so a null becomes the text "null".
 * The f-forms build their text with String.format before logging.
 */
package com.taobao.taopai.logging;

/**
 * The recorder and editor's logger: plain messages, messages with a throwable, and formatted
 * messages (the f* forms), all handed on to android.util.Log.
 */
public final class Log {

    private Log() {
    }

    public static void v(String tag, String msg) {
        // android.util.Log rejects a null message, so String.valueOf turns a null msg into the
        // text "null" before it is passed on.
        android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        android.util.Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        android.util.Log.i(tag, String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        android.util.Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, String.valueOf(msg), tr);
    }

    public static void fd(String tag, String format, Object... args) {
        // The text is built before the call, even when the level is filtered out: fd(tag, "%d
        // frames", 3) logs "3 frames".
        android.util.Log.d(tag, format(format, args));
    }

    public static void fi(String tag, String format, Object... args) {
        android.util.Log.i(tag, format(format, args));
    }

    public static void fw(String tag, String format, Object... args) {
        android.util.Log.w(tag, format(format, args));
    }

    public static void fe(String tag, String format, Object... args) {
        android.util.Log.e(tag, format(format, args));
    }

    private static String format(String format, Object... args) {
        // String.format uses the default locale, so "%.2f" may print a comma as the decimal mark.
        // A pattern that does not match its args throws IllegalFormatException to the caller.
        return String.format(String.valueOf(format), args);
    }
}
