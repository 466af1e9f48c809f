/*
 * Adds to Subscriber2 a tryOnNext that returns a boolean per item.
 */
package unnamed;

public interface TryOnNextObserver<T> extends Subscriber2<T> {
    boolean tryOnNext(T item);
}
