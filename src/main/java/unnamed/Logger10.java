package unnamed;

import android.util.Log;

/**
 * Log lines of the sync and database code, written to logcat under the tag "Logger", and a
 * null-element failure.
 */
public final class Logger10 {

    private static final String TAG = "Logger";

    private Logger10() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    /** Reports a null where a value is required. */
    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
