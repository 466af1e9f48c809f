/*
 * String lookup by key, plus requestTimeout, which takes a key and a value.
 */
package unnamed;

public interface TimeoutAwareLookup {
    String lookup(String key);

    void requestTimeout(String key, String value);
}
