/*
 * A logging sink with a settable level. Debug, event and alarm calls carry a level, a message
 * code, three string parameters and business fields. Metric, error and warning calls are keyed by
 * a measure id. subscribe registers a filtered subscription for a measure with an expiry and
 * returns an int.
 */
package unnamed;

import com.dingtalk.nest.core_plugin.NestHolmesLevel;
import com.dingtalk.nest.core_plugin.NestHolmesSubscriptionType;

import java.util.HashMap;

public interface HolmesLogger {

    void setLogLevel(int level);

    void logDebug(NestHolmesLevel level, String msgCode, String param1, String param2, String param3, HashMap<String, String> bizParams);

    void logEvent(NestHolmesLevel level, String msgCode, String param1, String param2, String param3, HashMap<String, String> bizParams);

    void logAlarm(NestHolmesLevel level, String msgCode, String param1, String param2, String param3, HashMap<String, String> bizParams);

    void logMetrics(int measureId, HashMap<String, String> dimensions);

    void logError(int measureId, String param1, String param2, NestHolmesLevel tenant);

    void logWarning(int measureId, String param1, String param2, NestHolmesLevel tenant);

    int subscribe(NestHolmesSubscriptionType type, String measure, HashMap<String, String> filter, int expireDuration);
}
