/*
 * Reports one named metric of a given type with string dimensions and numeric values;
 * commitWithTag also passes a tag.
 */
package unnamed;

import java.util.Map;

public interface MetricsReporter {
    void commit(String metricType, String name, Map<String, String> dimensions, Map<String, Double> metrics);
    void commitWithTag(String metricType, String name, String tag, Map<String, String> dimensions, Map<String, Double> metrics);
}
