/*
 * Defines a logger contract with a loggable check, a four-level severity enum and a log call.
 * BaseLoggerAdapter is a no-op base that subclasses can override selectively.
 */
package com.selrovel.protocol.log;

public interface ILogger {

    boolean isLoggable();

    void log(final String tag, final String msg, final LogLevel level, final String ext);

    enum LogLevel {
        DEBUG, INFO, WARN, ERROR
    }

    /**
     * By default it reports isLoggable as false and drops every message.
     */
    abstract class BaseLoggerAdapter implements ILogger {
        @Override
        public boolean isLoggable() {
            return false;
        }

        @Override
        public void log(final String tag, final String msg, final LogLevel level, final String ext) {

        }
    }

}
