package owt.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the gray switch set the engine's config store is given before the peer connection
 * factory is created: every switch OwtClientConfig has resolved so far (its cached Boolean
 * values), keyed by the gray key's name.
 */
final class GraySwitchConfigHelper {

    private GraySwitchConfigHelper() {
    }

    static Map<String, Boolean> buildGraySwitchConfig() {
        Map<String, Boolean> switches = new HashMap<>();
        for (Map.Entry<String, Object> entry : OwtClientConfig.get().getCachedField().entrySet()) {
            if (entry.getValue() instanceof Boolean) {
                switches.put(entry.getKey(), (Boolean) entry.getValue());
            }
        }
        return switches;
    }
}
