package unnamed;

import android.util.Log;

/** Debug logging where the message is built in a StringBuilder and a last value is appended. */
public final class DebugLogger {

    private static final String TAG = "DebugLogger";

    private DebugLogger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(StringBuilder message, Object value, String tag) {
        Log.d(tag, message.append(value).toString());
    }

    public static void logAppended(StringBuilder message, Object value, String tag) {
        log(message, value, tag);
    }

    public static void appendAndLog(StringBuilder message, Object value, String tag) {
        log(message, value, tag);
    }

    public static void logWithText(StringBuilder message, Object value, String tag) {
        log(message, value, tag);
    }
}
