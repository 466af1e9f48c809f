/*
 * Reads string parameters from two separate sources. One is an in-memory map filled by put and
 * read by getValue. The other is an optional JSONObject read by getJsonString.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONObject;

public class ParamBundle {
    public final JSONObject json;
    public final HashMap<String, String> values = new HashMap<>();

    public ParamBundle(JSONObject json) {
        this.json = json;
    }

    public final void put(String key, String value) {
        this.values.put(key, value);
    }

    public final String getValue(String key, String defaultValue) {
        // The check is containsKey rather than a null test, so a key put with a null value returns
        // null, not the default.
        if (this.values.containsKey(key)) {
            defaultValue = this.values.get(key);
        }
        return defaultValue;
    }

    public final String getJsonString(String key, String defaultValue) {
        // A null json makes getJsonString return the default for every key.
        if (this.json == null) {
            return defaultValue;
        }
        return this.json.optString(key, defaultValue);
    }
}
