/*
 * Holds scheduler constants, two named marker symbols and conversions between milliseconds and
 * nanoseconds; the two no-op methods do nothing.
 */
package unnamed;

import android.annotation.NonNull;

public final class SchedulerTimeUtils {
    public static final long MAX_MILLIS_FOR_NANOS = 9223372036854L;
    public static final long MAX_NANOS_VALUE = 4611686018427387903L;
    public static final long NANOS_PER_MILLI = 1_000_000L;

    @NonNull
    public static final LockFreeSymbol REMOVED_TASK_MARKER = new LockFreeSymbol("REMOVED_TASK");

    @NonNull
    public static final LockFreeSymbol CLOSED_EMPTY_MARKER = new LockFreeSymbol("CLOSED_EMPTY");

    public static final int STATE_ZERO = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;


    public static void noOpInit() {
    }

    public static void noOpReset() {
    }

    public static final LockFreeSymbol getClosedEmptyMarker() {
        return CLOSED_EMPTY_MARKER;
    }

    public static final LockFreeSymbol getRemovedTaskMarker() {
        return REMOVED_TASK_MARKER;
    }

    public static final long nanosToMillis(long nanos) {
        // Integer division truncates, so 1,999,999 ns gives 1 ms.
        return nanos / NANOS_PER_MILLI;
    }

    /**
     * Saturating conversion: zero or a negative value gives 0, and MAX_MILLIS_FOR_NANOS or above
     * gives Long.MAX_VALUE, so the multiply never overflows. For example, 5 ms gives 5,000,000 ns.
     */
    public static final long millisToSaturatedNanos(long millis) {
        if (millis <= 0) {
            return 0L;
        }
        return millis >= MAX_MILLIS_FOR_NANOS ? Long.MAX_VALUE : millis * NANOS_PER_MILLI;
    }
}
