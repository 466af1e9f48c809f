/*
 * Source that hands values of type T to an RxJava Observer on subscribe.
 */
package unnamed;

import io.reactivex.Observer;

public interface Subscribable2<T> {
    void subscribe(Observer<? super T> observer);

}
