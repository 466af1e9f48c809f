package unnamed;

import android.util.Log;

/** Logs an exception after a message under a tag; does not throw. */
public final class ErrorLogHelper {

    private ErrorLogHelper() {
    }

    public static void log(Throwable error, StringBuilder message, String tag) {
        Log.e(tag, message.append(error).toString());
    }
}
