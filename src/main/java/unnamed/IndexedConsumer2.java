/*
 * Callback that receives a value together with an int.
 */
package unnamed;

public interface IndexedConsumer2<T> {
    void accept(T t, int i);
}
