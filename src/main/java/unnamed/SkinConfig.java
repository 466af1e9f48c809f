package unnamed;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

/**
 * The current skin's values by key (colours as strings such as "#RRGGBB", or file paths), as
 * SkinManager stores them: a builder's apply() resets it and puts the builder's values.
 */
public class SkinConfig {
    private final HashMap<String, String> values = new HashMap<>();

    public synchronized String getString(String key) {
        return values.get(key);
    }

    /** The value read as a colour; defaultValue when it is missing or no colour. */
    public synchronized int getInt(String key, int defaultValue) {
        String value = values.get(key);
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    public synchronized void reset() {
        values.clear();
    }

    public synchronized void putAll(Map<String, String> map) {
        values.putAll(map);
    }
}
