/*
 * Logs the outcome of monitor alarm commits under the analytics category: a committed alarm at
 * info level with its attributes, a failed commit at error level.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.base.logging.Log;

import kotlin.Pair;

public final class NetworkAlarmReporter implements ErrorListener {

    @NonNull
    public static final NetworkAlarmReporter INSTANCE = new NetworkAlarmReporter(0);

    public NetworkAlarmReporter() {
    }

    @Override
    public void onEvent(@NonNull PerformanceAlarm event) {
        Log log = Log.INSTANCE;
        Pair[] attributes = new Pair[4];
        attributes[0] = new Pair<>("module", event.module);
        attributes[1] = new Pair<>("monitor_point", event.monitorPoint);
        attributes[2] = new Pair<>("success", event.success);
        // A null error code is logged as an empty string so the attribute is always present.
        attributes[3] = new Pair<>("error_code", event.errorCode == null ? "" : event.errorCode);
        log.info("app monitor alarm committed", "analytics", LogAttributesKt.toLogAttributes((Pair<String, Object>[]) attributes));
    }

    @Override
    public void onError(@NonNull String monitorPoint) {
        // Only the monitor point varies; the impact and recovery attributes are fixed text.
        Log.INSTANCE.error("app monitor alarm commit failed", "analytics", LogAttributesKt.toLogAttributes(new Pair<>("monitor_point", monitorPoint), new Pair<>("impact", "the network availability alarm was not recorded"), new Pair<>("recovery", "no action needed; the network request itself is unaffected")));
    }

    public NetworkAlarmReporter(int i) {
    }
}
