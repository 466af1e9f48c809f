package unnamed;

import android.util.Log;

/** Logs a prefix and a value under a tag. */
public final class ConcatLogger {

    private ConcatLogger() {
    }

    public static void log(String prefix, Object value, String tag) {
        Log.i(tag, prefix + value);
    }
}
