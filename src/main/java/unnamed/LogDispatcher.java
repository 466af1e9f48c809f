/*
 * Sends each log call to a fallback listener and then to every added listener in insertion order.
 * Each listener first passes isLoggable: an SdkLogger decides by its own enabled flag and level,
 * any other listener by config.c(level). Exceptions thrown by listeners or by the iteration are
 * swallowed, so one failing listener does not stop the rest.
 */
package unnamed;

import com.alibaba.sdk.android.logger.LogLevel;
import com.alibaba.sdk.android.logger.b.b;
import com.alibaba.sdk.android.logger.b.d;

import java.util.ArrayList;

public class LogDispatcher implements LogListener2 {

    /**
     * A shared default, restored whenever setFallbackLogger receives null.
     */
    private static final LogListener2 DEFAULT_LISTENER = new d();

    private LogListener2 fallbackLogger;
    private ArrayList<LogListener2> loggers;
    private b config;

    public LogDispatcher(b config) {
        this.fallbackLogger = DEFAULT_LISTENER;
        this.loggers = new ArrayList<>();
        this.config = config;
    }

    @Override
    public void log(LogLevel level, String tag, String msg) {
        if (isLoggable(fallbackLogger, level)) {
            try {
                fallbackLogger.log(level, tag, msg);
            } catch (Throwable e) {
                // nothing todo
            }
        }

        try {
            // The outer catch also absorbs failures of the iteration itself, such as
            // ConcurrentModificationException if the list changes during delivery.
            for (LogListener2 logger : loggers) {
                if (isLoggable(logger, level)) {
                    try {
                        logger.log(level, tag, msg);
                    } catch (Throwable e) {
                        // nothing todo
                    }
                }
            }
        } catch (Throwable e) {
            // nothing todo
        }
    }

    public void setFallbackLogger(LogListener2 fallbackLogger) {
        if (fallbackLogger == null) {
            this.fallbackLogger = DEFAULT_LISTENER;
        } else {
            this.fallbackLogger = fallbackLogger;
        }
    }

    private boolean isLoggable(LogListener2 logger, LogLevel level) {
        // A null or non-SdkLogger listener is decided by config alone.
        if (logger == null || !(logger instanceof SdkLogger)) {
            if (config.c(level)) {
                return true;
            }
            return false;
        }

        try {
            SdkLogger logger1 = (SdkLogger)logger;
            // Both conditions must hold; an exception from either check counts as not loggable.
            if (logger1.isEnabled() && logger1.isLoggable(level)) {
                return true;
            }
        } catch (Throwable e) {
            // nothing todo
        }

        return false;
    }

    public boolean isLoggable(LogLevel level) {
        // Returns true as soon as any listener would accept the level, checking the fallback
        // first.
        if (isLoggable(fallbackLogger, level)) {
            return true;
        }

        try {
            for (LogListener2 logger : loggers) {
                if (isLoggable(logger, level)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            // nothing todo
        }

        return false;
    }

    /**
     * Duplicates are allowed, so a listener added twice gets every message twice, and
     * ArrayList.remove drops only its first occurrence.
     */
    public void addLogger(LogListener2 logger) {
        if (logger != null) {
            loggers.add(logger);
        }
    }

    public void removeLogger(LogListener2 logger) {
        if (logger != null) {
            loggers.remove(logger);
        }
    }
}
