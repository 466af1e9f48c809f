package unnamed;

import android.util.Log;

/**
 * Logs an IPC dispatch problem: a label followed by the request's description.
 */
public final class MessageLogger {

    private static final String TAG = "MessageLogger";

    private MessageLogger() {
    }

    public static void log(String label, Object detail) {
        Log.w(TAG, label + detail);
    }
}
