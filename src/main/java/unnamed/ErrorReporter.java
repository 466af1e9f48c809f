package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Reports a problem the app recovers from: report(..) writes it to the error log and returns, so
 * the caller carries on; fail(..) is for a broken invariant and throws.
 */
public final class ErrorReporter {

    private static final String TAG = "ErrorReporter";
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public static void report() {
        Log.e(TAG, "unexpected state", new Throwable());
    }

    public static void report(Throwable error) {
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }

    /** Logs the pieces joined into one message. */
    public static void report(Object... pieces) {
        StringBuilder message = new StringBuilder();
        for (Object piece : pieces) {
            message.append(piece);
        }
        Log.e(TAG, message.toString());
    }

    /** Reports an error record of a module; it is written to the error log. */
    public void report(Context context, Object record) {
        Log.e(TAG, String.valueOf(record));
    }

    public static void fail() {
        throw new IllegalStateException();
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
