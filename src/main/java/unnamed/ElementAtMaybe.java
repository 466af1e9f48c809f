/*
 * Maybe that emits only the element at a zero-based position of a source sequence. Each subscriber
 * gets its own ElementAtSubscriber, which requests everything, counts items and, on reaching the
 * index, cancels upstream and delivers the item with onSuccess; if the source completes first, the
 * downstream simply completes. A done flag keeps a single terminal signal and routes late errors
 * to RxJavaPlugins.onError. fuseToFlowable exposes the same lookup as a Flowable with no default
 * item.
 */
package unnamed;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposable;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.internal.operators.flowable.FlowableElementAt;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class ElementAtMaybe<T> extends Maybe<T> implements FlowableFuseable<T> {
    public final SubscribableSource<T> source;

    /**
     * Zero-based position of the wanted element.
     */
    public final long index;

    public ElementAtMaybe(SubscribableSource<T> source, long index) {
        this.source = source;
        this.index = index;
    }

    @Override
    public Flowable<T> fuseToFlowable() {
        return RxJavaPlugins.onAssembly(new FlowableElementAt<>(source, index, null));
    }

    @Override
    public void subscribeActual(MaybeResultObserver<? super T> observer) {
        source.subscribe(new ElementAtSubscriber<>(observer, index));
    }

    public static final class ElementAtSubscriber<T> implements Subscriber2<T>, Disposable {

        public final MaybeResultObserver<? super T> downstream;

        public final long index;

        public Subscription subscription;

        /**
         * Items skipped so far; compared with index before incrementing, so index 2 over a, b, c
         * sees counts 0 and 1 for a and b and emits c.
         */
        public long count;

        public boolean done;

        public ElementAtSubscriber(MaybeResultObserver<? super T> downstream, long index) {
            this.downstream = downstream;
            this.index = index;
        }

        @Override
        public void dispose() {
            subscription.cancel();
            subscription = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return subscription == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.subscription, s)) {
                this.subscription = s;
                downstream.onSubscribe(this);
                // Unbounded request so the source can push items until the index is reached.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T value) {
            if (done) {
                return;
            }

            long c = count;
            if (c == index) {
                done = true;
                subscription.cancel();
                // Marked cancelled so isDisposed reports true once the element has been delivered.
                subscription = SubscriptionHelper.CANCELLED;
                downstream.onSuccess(value);
            } else {
                count = c + 1;
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            subscription = SubscriptionHelper.CANCELLED;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            subscription = SubscriptionHelper.CANCELLED;
            if (!done) {
                done = true;
                downstream.onComplete();
            }
        }
    }
}
