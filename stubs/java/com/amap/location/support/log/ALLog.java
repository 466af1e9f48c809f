/*
 * Stand-in for the AMap location SDK's support layer, ALLog (the maker's location engine, not
 * served). The engine's log: to the ILog the host set (AmapContext.initLog), else to
 * android.util.Log; s() lines (sensitive data) only while AmapContext.DEBUG is set.
 */
package com.amap.location.support.log;

import android.util.Log;

import com.amap.location.support.AmapContext;

public class ALLog {
    private static final String PREFIX = "AmapLoc-";

    public static void d(String tag, String msg) {
        ILog log = AmapContext.getLog();
        if (log != null) {
            log.d(tag, msg);
        } else {
            Log.d(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void d(Throwable t) {
        Log.d(PREFIX + "exception", getStackTraceString(t));
    }

    public static void i(String tag, String msg) {
        ILog log = AmapContext.getLog();
        if (log != null) {
            log.i(tag, msg);
        } else {
            Log.i(PREFIX + tag, String.valueOf(msg));
        }
    }

    /** The flag asks for the line to be kept in the persistent log too; here it is logged alike. */
    public static void i(String tag, String msg, boolean persist) {
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void w(String tag, Throwable t) {
        w(tag, "", t);
    }

    public static void w(String tag, String msg, Throwable t) {
        ILog log = AmapContext.getLog();
        if (log != null) {
            log.w(tag, msg, t);
        } else {
            Log.w(PREFIX + tag, String.valueOf(msg), t);
        }
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, Throwable t) {
        e(tag, "", t);
    }

    public static void e(String tag, String msg, Throwable t) {
        ILog log = AmapContext.getLog();
        if (log != null) {
            log.e(tag, msg, t);
        } else {
            Log.e(PREFIX + tag, String.valueOf(msg), t);
        }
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
