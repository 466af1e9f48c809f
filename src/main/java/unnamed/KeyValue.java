/*
 * Pair of a String key and a boxed Integer value, both final and unchecked for null.
 */
package unnamed;

public class KeyValue {
    public final String key;
    public final Integer value;

    public KeyValue(String keyValue, Integer value2) {
        key = keyValue;
        value = value2;
    }
}
