package unnamed;

import io.reactivex.functions.Predicate;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

/**
 * Relays the items of a Flowable and completes right after the first item that the predicate accepts.
 *
 * @param <T>
 *            the value type
 */
public final class FlowableFilter<T> extends AbstractFlowableWithUpstream<T, T> {

    public final Predicate<? super T> predicate;

    /**
     * Constructs a FlowableFilter by wrapping the given source and testing each relayed item.
     * @param source the source Flowable of Ts
     * @param predicate the function called with each item after it is relayed; returning true completes the sequence
     */
    public FlowableFilter(SubscribableSource<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Subscriber2<? super T> subscriber) {
        source.subscribe(new FilterSubscriber<T>(subscriber, predicate));
    }

    public static final class FilterSubscriber<T> implements Subscriber2<T>, Subscription {
        public final Subscriber2<? super T> downstream;

        public final Predicate<? super T> predicate;

        public Subscription upstream;

        public boolean done;

        public FilterSubscriber(Subscriber2<? super T> downstream, Predicate<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // validate accepts only the first subscription; a second one is not passed downstream.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            // The item is relayed before the test, so the accepted item reaches downstream before
            // onComplete.
            downstream.onNext(t);

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable e) {
                ErrorHandler.handle(e);
                // Upstream is cancelled first, then onError sets done, so later upstream signals
                // are ignored.
                upstream.cancel();
                onError(e);
                return;
            }

            if (b) {
                // done is set before cancelling, so any item or error the upstream still emits is
                // dropped.
                done = true;
                upstream.cancel();
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                // After termination, errors go to reportUndeliverable rather than downstream,
                // keeping a single terminal signal.
                RxJavaPlugins.onError(e);
                return;
            }
            done = true;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            downstream.onComplete();
        }

        @Override
        public void request(long n) {
            // Requests pass through unchanged, since every received item is relayed.
            upstream.request(n);
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }
    }
}
