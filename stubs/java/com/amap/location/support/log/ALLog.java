/*
 * Stand-in for the AMap location SDK's support layer, ALLog (the maker's location engine, not
 * served). The engine's log, written to android.util.Log (s = sensitive, debug builds only).
 */
package com.amap.location.support.log;

import android.util.Log;

import com.amap.location.support.AmapContext;

public class ALLog {
    private static final String PREFIX = "AmapLoc-";

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void d(Throwable t) {
        Log.d(PREFIX + "exception", getStackTraceString(t));
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    /** The flag asks for the line to be kept in the persistent log too; here it is logged alike. */
    public static void i(String tag, String msg, boolean persist) {
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, Throwable t) {
        Log.w(PREFIX + tag, t);
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(PREFIX + tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable t) {
        Log.e(PREFIX + tag, "", t);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(PREFIX + tag, String.valueOf(msg), t);
    }

    /** Sensitive data: only written while AmapContext.DEBUG is set. */
    public static void s(String tag, String msg) {
        if (AmapContext.DEBUG) {
            Log.v(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
