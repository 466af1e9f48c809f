package unnamed;

import java.util.Map;

/**
 * Told about a configuration it watches: loaded, changed or saved. The callers reach it in a few
 * forms; each hands on to onChanged.
 */
public interface ConfigListener {

    /** The configuration now holds the given value (null when the caller has none to pass). */
    void onChanged(Object config);

    /** A configuration was loaded: the listener sees it as changed. */
    default void onLoad(Object config) {
        onChanged(config);
    }

    /** A configuration was saved as it is; nothing changed. */
    default void onSave(Object config) {
    }

    default void onChanged() {
        onChanged(null);
    }

    /** The changed entries, key to value, as the configuration registry hands them out. */
    default void f(Map<String, String> configs) {
        onChanged(configs);
    }
}
