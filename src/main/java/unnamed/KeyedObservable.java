/*
 * Base RxJava Observable carrying a final key fixed at construction; subclasses still supply
 * subscribeActual.
 */
package unnamed;

import io.reactivex.Observable;

public abstract class KeyedObservable<K, T> extends Observable<T> {

    public final K key;

    public KeyedObservable(K key) {
        this.key = key;
    }

    public K getKey() {
        return key;
    }

}
