/*
 * Routes every static logging call to one SenderLogger named "Sender", held in a nested class so
 * that it is created on first use of LoggerHolder. The level, debug flag and appenders set here
 * all apply to that single instance, and getLogger hands out loggers from it.
 */
package unnamed;

import com.alibaba.sdk.android.logger.LogLevel;

public class LogFacade {
    public static class LoggerHolder {

        public static SenderLogger getSenderLogger() {
            return LoggerHolder.SENDER_LOGGER;
        }
        public static final SenderLogger SENDER_LOGGER = new SenderLogger("Sender", false);
    }

    public static void setLevel(LogLevel level){
        LoggerHolder.getSenderLogger().setLevel(level);
    }

    public static void addAppender(LogListener2 appender) {
        LoggerHolder.getSenderLogger().addAppender(appender);
    }

    public static void setDebug(boolean background) {
        LoggerHolder.getSenderLogger().setDebug(background);
    }

    public static Logger4 getLogger(Object cls ) {
        return LoggerHolder.getSenderLogger().getLogger(cls);
    }

    public static void removeAppender(LogListener2 appender) {
        LoggerHolder.getSenderLogger().removeAppender(appender);
    }

    public static void detachAppender(LogListener2 appender) {
        LoggerHolder.getSenderLogger().detachAppender(appender);
    }
}
