package unnamed;

import cn.dalrinia.mobile.android.base.logging.Log;

import kotlin.Pair;

/**
 * The app monitor reporter's second receiver: told of each alarm once the alarm committer has
 * taken it, and of the monitor point whose alarm the committer failed to take. Only logs, under
 * "analytics", and throws nothing.
 */
public final class FailureReporter implements ErrorListener {
    @NonNull3
    public static final FailureReporter INSTANCE = new FailureReporter();

    private FailureReporter() {
    }

    @Override
    public void onEvent(@NonNull3 PerformanceAlarm event) {
        Log.instance.debug("app monitor alarm committed", "analytics", LogAttributesKt.toLogAttributes(
                new Pair<>("module", event.module),
                new Pair<>("monitor_point", event.monitorPoint),
                new Pair<>("success", event.success)));
    }

    @Override
    public void onError(@NonNull3 String monitorPoint) {
        Log.instance.warn("app monitor alarm commit failed", "analytics", LogAttributesKt.toLogAttributes(
                new Pair<>("monitor_point", monitorPoint),
                new Pair<>("impact", "the performance alarm is dropped")));
    }
}
