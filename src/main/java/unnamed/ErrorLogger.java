package unnamed;

import android.util.Log;

/**
 * Raises an operation the target does not support (a Kotlin super call with default arguments, an
 * API level too low, a cell without the needed view). The one-message methods throw; logError
 * with an exception only logs it.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void report(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void log(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void logError(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void fail(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void error(String message) {
        throw new UnsupportedOperationException(message);
    }

    /** Logs the exception after the message under the tag; does not throw. */
    public static void logError(Throwable error, StringBuilder message, String tag) {
        Log.e(tag, message.append(error).toString());
    }

    /** Throws the given throwable as it is, checked or not. */
    public static void rethrow(Throwable error) {
        ErrorLogger.<RuntimeException>throwUnchecked(error);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable error) throws T {
        throw (T) error;
    }
}
