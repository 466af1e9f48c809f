package unnamed;

import android.util.Log;

/**
 * Debug log lines of the rich edit and rich input views, written to logcat.
 */
public final class Logger11 {

    private Logger11() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
