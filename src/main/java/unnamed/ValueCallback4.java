/*
 * Callback that receives a result value together with its Transport.Message2.
 */
package unnamed;

public interface ValueCallback4<T> {
    void onResult(T value, Transport.Message2<T> msg);
}
