/*
 * Observable that subscribes every observer to a ConnectableObservable and connects it once the
 * subscriber count reaches threshold, passing the connection Disposable to the consumer.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.observables.ConnectableObservable;

import java.util.concurrent.atomic.AtomicInteger;

public final class ObservableAutoConnect<T> extends Observable<T> {
    public final ConnectableObservable<? extends T> source;
    public final int threshold;
    public final Consumer<? super Disposable> connection;
    public final AtomicInteger subscriberCount;

    public ObservableAutoConnect(ConnectableObservable<? extends T> source, int threshold, Consumer<? super Disposable> connection) {
        this.source = source;
        this.threshold = threshold;
        this.connection = connection;
        this.subscriberCount = new AtomicInteger();
    }

    @Override
    public void subscribeActual(Observer<? super T> child) {
        this.source.subscribe(child);
        // The count is compared for equality after subscribing, so only the threshold-th
        // subscriber triggers connect; a threshold of 0 or less never connects.
        if(this.subscriberCount.incrementAndGet() == this.threshold) {
            this.source.connect(this.connection);
        }

    }
}
