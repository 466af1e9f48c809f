package unnamed;

/**
 * Contract for storing float values under String keys and listing keys.
 */
public interface FloatStore {

    void putFloat(String key, float value);

    float get(String key);

    String[] getKeys();
}
