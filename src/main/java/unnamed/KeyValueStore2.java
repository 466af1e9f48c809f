/*
 * Contract for reading and storing String values under String keys.
 */
package unnamed;

public interface KeyValueStore2 {
    String get(String key);

    void put(String key, String value);
}
