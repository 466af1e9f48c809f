/*
 * Predicate over a string key and an arbitrary value; true accepts the pair.
 */
package unnamed;

public interface KeyValueFilter {
    boolean test(String key, Object value);
}
