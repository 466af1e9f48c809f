/*
 * Single-method callback that takes a value of type T.
 */
package unnamed;

public interface ValueCallback3<T> {
    void accept(T value);
}
