package unnamed;

import android.annotation.NonNull;
import androidx.annotation.RequiresApi;
import android.os.Trace;

/**
 * Thin wrappers over android.os.Trace, whose async section and counter methods need API 29.
 */
@RequiresApi(29)
public final class AsyncTraceCompat {

    /**
     * Writes trace category begin messages.
     *
     * @param label The name of the code section to appear in the trace.
     * @param cookie Unique identifier for distinguishing simultaneous events
     */
    public static void beginAsyncTrace(@NonNull String label, int cookie) {
        Trace.beginAsyncSection(label, cookie);
    }

    /**
     * Writes trace category end messages.
     *
     * @param label The name of the code section to appear in the trace.
     * @param cookie Unique identifier for distinguishing simultaneous events
     */
    public static void endAsyncTrace(@NonNull String label, int cookie) {
        // Label and cookie must match the beginAsyncTrace call for that section to close.
        Trace.endAsyncSection(label, cookie);
    }

    /**
     * Writes trace counter value messages.
     *
     * @param label The counter name to appear in the trace.
     * @param value The counter value.
     */
    public static void setTraceCounter(@NonNull String label, int value) {
        Trace.setCounter(label, value);
    }
}
