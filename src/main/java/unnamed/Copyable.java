/*
 * Declares a copy operation that returns another Copyable of the same value type.
 */
package unnamed;

public interface Copyable<V> {
    Copyable<V> copy();
}
