package unnamed;

import android.util.Log;

/** Logs a parse error: a prefix, the raw text, the tag and the exception. */
public final class ErrorReporter2 {

    private ErrorReporter2() {
    }

    public static void reportError(String prefix, Object raw, String tag, Throwable error, boolean logCopy) {
        Log.e(tag, prefix + raw, error);
    }

    public static void report(String prefix, Object raw, String tag, Throwable error, boolean logCopy) {
        reportError(prefix, raw, tag, error, logCopy);
    }
}
