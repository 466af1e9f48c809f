package unnamed;

import android.util.Log;

/**
 * Error log lines written just before the caller gives up (the callers throw right after).
 */
public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void fail(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
