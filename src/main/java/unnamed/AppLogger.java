/*
 * Logging contract with info, debug, warn and error levels, plus an event entry point.
 */
package unnamed;

public interface AppLogger {
    void logInfo(String message);
    void logDebug(String message);
    void logWarn(String message);
    void logError(String message, Throwable throwable);
    void logEvent(ImageItem2 event);
}
