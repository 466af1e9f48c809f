package unnamed;

import java.util.Map;
import java.util.Set;

/**
 * Where the long link's statistics go (StatisticsWorker.setCollector): the app's monitor registers each
 * event's tags and measures once, then takes the committed values, counts and success rates.
 */
public interface StatisticsCollector {

    void register(String namespace, String type, Set<String> tags, Set<String> measures);

    void commit(String namespace, String type, Map<String, String> tags, Map<String, Double> measures);

    void commitCount(String namespace, String type, String arg, double count);

    void commitRateSuccess(String namespace, String type, String arg);

    void commitRateFail(String namespace, String type, String arg, String errorCode, String errorMessage);
}
