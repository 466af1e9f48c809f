/*
 * Reporting sink for statistics grouped by namespace and event name. It covers set-valued events,
 * counters with numeric values, coded results with messages, single values and plain events, most
 * of them with a map of string parameters.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

public interface StatisticsReporter3 {

    void reportSetEvent(String namespace, String eventName, HashSet<String> keySet, HashSet<String> valuesSet);

    void reportCounts(String namespace, String eventName, HashMap<String, String> parameters, HashMap<String, Double> valuesMap);

    void reportCode(String namespace, String eventName, int eventCode, String message, HashMap<String, String> parameters);

    void reportValue(String namespace, String eventName, double value, HashMap<String, String> extraInfo);

    void reportEvent(String namespace, String eventName, HashMap<String, String> extraInfo);

}
