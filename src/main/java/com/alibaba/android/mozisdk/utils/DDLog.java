/*
 * Routes log messages to up to three outputs: the Android log (or ErrorLogger2 for errors) when
 * debugEnabled is set, plus a primary and a secondary Logger installed through the setters. The
 * flag and the sinks are static fields shared by the whole process, so setting one changes output
 * for every caller at once. The Android line carries the MoziLog prefix, while the Logger sinks
 * receive the bare message. Several methods depart from this: warning always writes to the Android
 * log, errorMulti calls ErrorLogger2 for any non-empty message, infoMulti never uses the Android
 * log, and log and logStackTrace skip the secondary logger.
 */
package com.alibaba.android.mozisdk.utils;

import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import unnamed.ErrorLogger2;

public class DDLog {
    public static final String LOG_TAG = "MoziLog";

    /**
     * Starts true only in Doraemon's debug running mode; setDebugEnabled can change it later.
     */
    public static boolean debugEnabled = Doraemon.getRunningMode() == Doraemon.MODE_DEBUG;
    public static Logger logger = null;
    public static Logger secondaryLogger = null;
    /** The current session's description for log lines; cleared when the session ends. */
    public static String sessionInfo;

    public static void debug(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, LOG_TAG + ": " + message);
        }

        if (logger != null) {
            logger.log(Logger.LogLevel.Debug, tag, message);
        }

        if (secondaryLogger != null) {
            secondaryLogger.log(Logger.LogLevel.Debug, tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (debugEnabled) {
            ErrorLogger2.logError(LOG_TAG + ": ", message, tag);
        }

        if (logger != null) {
            logger.log(Logger.LogLevel.Error, tag, message);
        }

        if (secondaryLogger != null) {
            secondaryLogger.log(Logger.LogLevel.Error, tag, message);
        }
    }

    /**
     * Appends each frame of the throwable's stack on its own line after the message; a null
     * throwable or an empty stack leaves the message as given. The result then goes to the same
     * outputs as error.
     */
    public static void errorWithStack(String tag, String message, Throwable throwable) {
        if (throwable != null) {
            final StackTraceElement[] stackTrace = throwable.getStackTrace();
            if (stackTrace != null && stackTrace.length != 0) {
                StringBuilder builder = new StringBuilder(message);
                for (StackTraceElement element : stackTrace) {
                    builder.append("\n").append(element);
                }
                message = builder.toString();
            }
        }

        if (debugEnabled) {
            ErrorLogger2.logError(LOG_TAG + ": ", message, tag);
        }

        if (logger != null) {
            logger.log(Logger.LogLevel.Error, tag, message);
        }

        if (secondaryLogger != null) {
            secondaryLogger.log(Logger.LogLevel.Error, tag, message);
        }
    }

    /**
     * Joins String.valueOf of each part with no separator, so (a, 1, null) becomes a1null; a
     * single part skips the builder, and a null or empty array logs nothing.
     */
    public static void errorMulti(String tag, Object... messages) {
        if (messages == null || messages.length == 0) {
            return;
        }

        String message;
        if (messages.length == 1) {
            message = String.valueOf(messages[0]);
        } else {
            DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
            for (Object o : messages) {
                ddStringBuilder.append(String.valueOf(o));
            }
            message = ddStringBuilder.toString();
        }

        // Runs without the debugEnabled check that error uses, so it writes in every mode.
        ErrorLogger2.logError(LOG_TAG + " : ", message, tag);

        if (logger != null) {
            logger.log(Logger.LogLevel.Error, tag, message);
        }

        if (secondaryLogger != null) {
            secondaryLogger.log(Logger.LogLevel.Error, tag, message);
        }
    }



    public static void info(String tag, String message) {
        if (debugEnabled) {
            Log.i(tag, LOG_TAG + ": " + message);
        }

        if (logger != null) {
            logger.log(Logger.LogLevel.Info, tag, message);
        }

        if (secondaryLogger != null) {
            secondaryLogger.log(Logger.LogLevel.Info, tag, message);
        }
    }

    /**
     * Builds the message the same way as errorMulti but sends it only to the Logger sinks, never
     * to the Android log.
     */
    public static void infoMulti(String tag, Object... messages) {
        if (messages == null || messages.length == 0) {
            return;
        }

        String message;
        if (messages.length == 1) {
            message = String.valueOf(messages[0]);
        } else {
            DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
            for (Object o : messages) {
                ddStringBuilder.append(String.valueOf(o));
            }
            message = ddStringBuilder.toString();
        }

        if (logger != null) {
            logger.log(Logger.LogLevel.Info, tag, message);
        }

        if (secondaryLogger != null) {
            secondaryLogger.log(Logger.LogLevel.Info, tag, message);
        }

    }

    /**
     * When a primary logger is set, the message goes only to it; otherwise it falls back to the
     * matching Android log call, with no prefix and no debugEnabled check. The secondary logger is
     * never used here.
     */
    public static void log(Logger.LogLevel level, String tag, String message) {
        if (logger != null) {
            logger.log(level, tag, message);
        } else {
            switch (level) {
                case Debug:
                    Log.d(tag, message);
                    // debug messages are also written at info level
                    Log.i(tag, message);
                    break;
                case Info:
                    Log.i(tag, message);
                    break;
                case Warning:
                    Log.w(tag, message);
                    break;
                case Error:
                    Log.e(tag, message);
                    break;
            }
        }
    }

    /**
     * Does nothing unless debugEnabled is set, and then logs through errorWithStack, so the Logger
     * sinks also see the throwable only in debug mode.
     */
    public static void logThrowable(String tag, Throwable throwable) {
        if (debugEnabled) {
            errorWithStack(tag, "logThrowable: ", throwable);
        }
    }

    /**
     * Captures the current thread's stack, one frame per line, and logs it at error level to
     * Android when debugging but at Info level to the primary logger only.
     */
    public static void logStackTrace() {
        String MoziLog = LOG_TAG;
        StringBuilder buffer = new StringBuilder();
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for(StackTraceElement element : elements) {
            buffer.append(element).append("\n");
        }

        String trace = buffer.toString();
        if (debugEnabled) {
            Log.e(MoziLog, trace);
        }

        if (logger != null) {
            logger.log(Logger.LogLevel.Info, MoziLog, trace);
        }

    }

    public static void setLogger(Logger logger) {
        DDLog.logger = logger;
    }

    public static void setSecondaryLogger(Logger logger) {
        secondaryLogger = logger;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    /**
     * Writes to the Android log whatever debugEnabled says, then forwards the message without the
     * prefix.
     */
    public static void warning(String tag, String message) {
        String finalMessage = LOG_TAG + ": " + message;
        Log.w(tag, finalMessage);

        if (logger != null) {
            logger.log(Logger.LogLevel.Warning, tag, message);
        }

        if (secondaryLogger != null) {
            secondaryLogger.log(Logger.LogLevel.Warning, tag, message);
        }
    }

    /**
     * Receives log lines; an implementation is installed with setLogger or setSecondaryLogger.
     */
    public static interface Logger {
        public enum LogLevel {
            Debug,
            Info,
            Warning,
            Error
        }

        public void log(LogLevel level, String tag, String message);
    }

}
