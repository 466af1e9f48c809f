/*
 * Builds a new mutable HashMap holding exactly one key-value pair.
 */
package unnamed;

import java.util.HashMap;

public final class MapHelper {

    public static HashMap singletonMap(String key, String value) {
        HashMap map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
