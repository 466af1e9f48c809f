/*
 * A static logging front end. Every call forwards to one shared Logger, which createDefaultLogger
 * picks when the class loads and setLogger can replace. The two-argument overloads pass a null
 * Throwable. The Format variants build the message with String.format before forwarding it.
 */
package com.taobao.tixel.logging;

import java.util.Objects;

import unnamed.PrintStreamLogger;
import android.annotation.NonNull;
import unnamed.LogcatLogger2;
import unnamed.TixelLogger;

public class Log {
    /**
     * Public and non-final, so it can also be assigned directly, without the null check that
     * setLogger makes.
     */
    public static Logger logger;

    static {
        // Runs once when the class loads, so a logger exists before any static call.
        logger = createDefaultLogger();
    }

    public static void verbose(String tag, String msg) {
        verbose(tag, msg, null);
    }

    public static void verbose(String tag, String msg, Throwable e) {
        logger.verbose(tag, msg, e);
    }

    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable e) {
        logger.error(tag, msg, e);
    }

    public static void verboseFormat(String tag, String format, Object... args) {
        // The message is formatted before the logger sees it, even for verbose or debug messages
        // that DingTalkLogger discards. A malformed format throws here, in the caller's thread.
        verbose(tag, String.format(format, args), null);
    }

    public static void errorFormat(String tag, String format, Object... args) {
        error(tag, String.format(format, args), null);
    }

    public static void errorFormatWithThrowable(String tag, Throwable e, String format, Object... args) {
        error(tag, String.format(format, args), e);
    }

    public static void infoFormat(String tag, String format, Object... args) {
        info(tag, String.format(format, args), null);
    }

    public static void debugFormat(String tag, String format, Object... args) {
        debug(tag, String.format(format, args), null);
    }

    public static void warnFormat(String tag, String format, Object... args) {
        warn(tag, String.format(format, args), null);
    }

    public static void warnFormatWithThrowable(String tag, Throwable e, String format, Object... args) {
        warn(tag, String.format(format, args), e);
    }

    /**
     * Tries each logger in turn: DingTalkLogger, then TixelLogger.create, then
     * LogcatLogger2.tryCreate. The first non-null result wins. The last step always constructs a
     * PrintStreamLogger on System.err, so this never returns null.
     */
    public static Logger createDefaultLogger() {
        Logger log;

        log = DingTalkLogger.tryCreate();
        if (log == null) {
            log = TixelLogger.create();
        }
        if (log == null) {
            log = LogcatLogger2.tryCreate();
        }
        if (log == null) {
            log = new PrintStreamLogger(System.err);
        }
        return log;
    }

    public static void info(String tag, String msg) {
        info(tag,msg,null);
    }

    public static void info(String tag, String msg, Throwable e) {
        logger.info(tag, msg, e);
    }


    public static void setLogger(@NonNull Logger logger) {
        // A null argument throws NullPointerException before assignment, so the previous logger
        // stays in place.
        Objects.requireNonNull(logger);
        Log.logger = logger;
    }

    public static void debug(String tag, String msg) {
        debug(tag, msg,null);
    }

    public static void debug(String tag, String msg, Throwable e) {
        logger.debug(tag, msg, e);
    }

    public static void warn(String tag, String msg) {
        warn(tag,msg,null);
    }

    public static void warn(String tag, String msg, Throwable e) {
        logger.warn(tag, msg, e);
    }

}
