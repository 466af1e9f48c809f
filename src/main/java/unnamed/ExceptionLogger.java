package unnamed;

import android.util.Log;

/** Logs an exception the caller recovers from. */
public final class ExceptionLogger {

    private static final String TAG = "ExceptionLogger";

    private ExceptionLogger() {
    }

    public static void log(Throwable error) {
        Log.w(TAG, String.valueOf(error.getMessage()), error);
    }
}
