package unnamed;

import android.util.Log;

/** Writes a message, a value and a tag to the log; never throws. */
public final class ErrorLogger2 {

    private ErrorLogger2() {
    }

    public static void logError(String prefix, Object value, String tag) {
        Log.e(tag, prefix + value);
    }

    public static void report(String prefix, Object value, String tag) {
        Log.e(tag, prefix + value);
    }

    public static void log(String prefix, Object value, String tag) {
        Log.i(tag, prefix + value);
    }
}
