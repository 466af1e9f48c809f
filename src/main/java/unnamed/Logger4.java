/*
 * Logging interface with ten methods: four take varargs, four a single message, and two a message
 * plus a Throwable cause.
 */
package unnamed;

public interface Logger4 {
    void logDebug(Object... args);

    void logErrorWithCause(String message, Throwable cause);

    void logFine(String message);

    void logInfo(String message);

    void logInfoArgs(Object... args);

    void logNotice(String message);

    void logTrace(String message);

    void logVerbose(Object... args);

    void logWarning(Object... args);

    void logWarningWithCause(String message, Throwable cause);
}
