package unnamed;

import android.annotation.NonNull;
import android.util.Log;

/**
 * Reports failures to the platform log, under "analytics", and throws nothing: the app monitor
 * reporter's second receiver (told of each alarm once the alarm committer has taken it, and of
 * the monitor point whose alarm the committer failed to take), and fail(message) for code that
 * reports a broken precondition and then goes on (or throws) by itself.
 */
public final class FailureReporter implements ErrorListener {
    @NonNull
    public static final FailureReporter INSTANCE = new FailureReporter();

    private static final String TAG = "analytics";

    private FailureReporter() {
    }

    public static void fail(@NonNull String message) {
        Log.e("FailureReporter", message);
    }

    @Override
    public void onEvent(@NonNull PerformanceAlarm event) {
        Log.d(TAG, "app monitor alarm committed: module=" + event.module + " monitor_point=" + event.monitorPoint
                + " success=" + event.success);
    }

    @Override
    public void onError(@NonNull String monitorPoint) {
        Log.w(TAG, "app monitor alarm commit failed: monitor_point=" + monitorPoint + "; the performance alarm is dropped");
    }
}
