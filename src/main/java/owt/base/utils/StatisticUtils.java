package owt.base.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the media SDK's statistics (a module, an event, string tags and numeric values) to the
 * host's delegate; with no delegate set they are dropped. With sFixLeak on, the delegate gets
 * copies of the maps, so it keeps no reference to the caller's.
 */
public class StatisticUtils {
    public interface Delegate {
        void commit(String module, String event, Map<String, String> tags, Map<String, Double> values);
    }

    public static volatile boolean sFixLeak = true;
    private static volatile Delegate delegate;

    public static void setDelegate(Delegate statisticDelegate) {
        delegate = statisticDelegate;
    }

    public static void commit(String module, String event, Map<String, String> tags, Map<String, Double> values) {
        Delegate current = delegate;
        if (current == null) {
            return;
        }
        if (sFixLeak) {
            current.commit(module, event,
                    tags != null ? new HashMap<>(tags) : null,
                    values != null ? new HashMap<>(values) : null);
        } else {
            current.commit(module, event, tags, values);
        }
    }
}
