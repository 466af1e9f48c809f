/*
 * Generic callback that passes one value together with an int and a float.
 */
package unnamed;

public interface ValueCallback6<T> {
    void onValue(T value, int nat, float prog);
}
