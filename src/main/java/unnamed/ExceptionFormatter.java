package unnamed;

import android.util.Log;

/** A log message ending with the stack trace of an exception. */
public final class ExceptionFormatter {

    private ExceptionFormatter() {
    }

    public static String stackTraceToString(Throwable error, StringBuilder message) {
        return message.append(Log.getStackTraceString(error)).toString();
    }
}
