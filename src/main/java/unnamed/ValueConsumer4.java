/*
 * Single-method callback that takes one untyped Object value and returns nothing.
 */
package unnamed;

public interface ValueConsumer4 {
    void accept(Object value);
}
