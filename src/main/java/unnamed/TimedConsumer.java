/*
 * Single-method callback that receives a value with a long duration, so a lambda can implement it.
 */
package unnamed;

public interface TimedConsumer<T> {
    void accept(T value, long duration);
}
