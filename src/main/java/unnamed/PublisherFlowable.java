/*
 * Adapts a SubscribableSource into a Flowable: each subscription hands the subscriber straight to
 * the source, with no operator or buffering in between.
 */
package unnamed;

import io.reactivex.Flowable;

public final class PublisherFlowable<T> extends Flowable<T> {
    public final SubscribableSource<? extends T> source;

    public PublisherFlowable(SubscribableSource<? extends T> subscribableSource) {
        this.source = subscribableSource;
    }

    @Override
    public void subscribeActual(Subscriber2<? super T> subscriber) {
        this.source.subscribe(subscriber);
    }
}
