/*
 * Single-method generic callback that receives one value of type T and returns nothing.
 */
package unnamed;

public interface Callback8<T> {
    void callback(T arg);
}
