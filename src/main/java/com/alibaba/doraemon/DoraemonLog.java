/*
 * Static logging facade that forwards to a Logger named "doraemon", filtering each call by level
 * and, for debug output, also by Doraemon's running mode. An optional OutLogger set through
 * setOutLogger takes over only the outLogDebug and outLogError paths; every other method goes to
 * the internal logger.
 */
package com.alibaba.doraemon;

import android.util.Log;

public class DoraemonLog {
    @SuppressWarnings("unused")
    public interface OutLogger {
        void e(String tag, String msg);

        void d(String tag, String msg);
    }

    private static final String WRITE_TO_FILE_LOG_V = "[V]";
    private static final String WRITE_TO_FILE_LOG_D = "[D]";
    private static final String WRITE_TO_FILE_LOG_I = "[I]";
    private static final String WRITE_TO_FILE_LOG_W = "[W]";
    private static final String WRITE_TO_FILE_LOG_E = "[E]";
    private static OutLogger sOutLogger;
    private static Logger sLogger = Logger.getLogger("doraemon");
    /**
     * A call passes when this threshold is at or below its Android level (VERBOSE 2 up to ERROR
     * 6); at the default VERBOSE every level passes.
     */
    private static int sLogLevel = Log.VERBOSE;

    public static int d(String tag, String msg) {
        // Debug output also needs debug or gray mode, so in release mode d returns 0 without
        // logging, whatever the threshold.
        if ((Doraemon.MODE_DEBUG == Doraemon.getRunningMode()
                || Doraemon.MODE_GRAY == Doraemon.getRunningMode()) && sLogLevel <= Log.DEBUG) {
            return sLogger.d(tag, msg);
        }
        // 0 marks a filtered call; otherwise the internal logger's result is returned.
        return 0;
    }

    public static int e(String tag, String msg) {
        if (sLogLevel <= Log.ERROR) {
            return sLogger.e(tag, msg);
        }
        return 0;
    }

    public static int i(String tag, String msg) {
        if (sLogLevel <= Log.INFO) {
            return sLogger.i(tag, msg);
        }
        return 0;
    }

    @SuppressWarnings("unused")
    public static void outLogDebug(String tag, String msg) {
        if (sOutLogger != null) {
            sOutLogger.d(tag, msg);
        } else {
            // Without an OutLogger the message falls back to d, so it is still dropped in release
            // mode.
            d(tag, msg);
        }
    }
    @SuppressWarnings("unused")
    public static void outLogError(String tag, String msg) {
        if (sOutLogger != null) {
            sOutLogger.e(tag, msg);
        } else {
            e(tag, msg);
        }
    }

    public static void setOutLogger(OutLogger logger) {
        sOutLogger = logger;
    }

    public static int v(String tag, String msg) {
        if (sLogLevel <= Log.VERBOSE) {
            return sLogger.v(tag, msg);
        }
        return 0;
    }

    public static int w(String tag, String msg) {
        if (sLogLevel <= Log.WARN) {
            return sLogger.w(tag, msg);
        }
        return 0;
    }

    /**
     * wtf bypasses both the level threshold and the mode check.
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    public static int wtf(String tag, String msg) {
        return sLogger.wtf(tag, msg);
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public static int wtf(String tag, String msg, Throwable args) {
        return sLogger.wtf(tag, msg, args);
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public static int wtf(String tag, Throwable args) {
        return sLogger.wtf(tag, args);
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public static int e(String tag, String msg, Throwable args) {
        if (sLogLevel <= Log.ERROR) {
            return sLogger.e(tag, msg, args);
        }
        return 0;
    }

    @SuppressWarnings("unused")
    public static int i(String tag, String msg, Throwable args) {
        if (sLogLevel <= Log.INFO) {
            return sLogger.i(tag, msg, args);
        }
        return 0;
    }

    @SuppressWarnings("unused")
    public static int v(String tag, String msg, Throwable args) {
        if (sLogLevel <= Log.VERBOSE) {
            return sLogger.v(tag, msg, args);
        }
        return 0;
    }

    @SuppressWarnings("unused")
    public static int w(String tag, String msg, Throwable args) {
        if (sLogLevel <= Log.WARN) {
            return sLogger.w(tag, msg, args);
        }
        return 0;
    }

    public static int d(String tag, String msg, Throwable args) {
        // Same mode rule as the two-argument d, with the throwable passed along.
        if ((Doraemon.MODE_DEBUG == Doraemon.getRunningMode()
                || Doraemon.MODE_GRAY == Doraemon.getRunningMode()) && sLogLevel <= Log.DEBUG) {
            return sLogger.d(tag, msg, args);
        }
        return 0;
    }
}
