/*
 * Holds a String key and a typed value in final fields.
 */
package unnamed;

public class KeyValuePair<T> {
    public final T value;
    public final String key;

    public KeyValuePair(String key, T value) {
        this.key = key;
        this.value = value;
    }
}
