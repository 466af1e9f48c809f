/*
 * Contract for a string-keyed store that takes floats, returns all entries as ImageItem2 and
 * removes entries by key.
 */
package unnamed;

import java.util.Map;

public interface ValueStore {
    int MAX_ENTRIES = 20;

    void putFloat(String key, float value);

    Map<String, ImageItem2> getAll();

    void remove(String key);
}
