/*
 * register declares metric and dimension names for a group and key; commit sends numeric metrics
 * and string dimensions under them.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface EventRecorder {
    void commit(
        String group,
        String key,
        Map<String, Double> metrics,
        Map<String, String> dimensions);

    void register(
        String group,
        String key,
        List<String> metrics,
        List<String> dimensions);
}
