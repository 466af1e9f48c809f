/*
 * Reports, per module and point, either string dimensions with numeric measures, or two string
 * sets plus a flag.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public interface AnalyticsReporter {
    void reportMetrics(String module, String point, Map<String, String> dimensions, Map<String, Double> measures);

    void reportSetDiff(String module, String point, Set<String> first, Set<String> second, boolean flag);
}
