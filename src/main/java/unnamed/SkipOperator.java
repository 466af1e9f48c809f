/*
 * Flowable operator that drops the first count items from its source and forwards the rest.
 * SkipSubscriber sits between the source and the downstream: it gives itself to the downstream as
 * the Subscription, forwards request and cancel to upstream, and counts remaining down in onNext.
 */
package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class SkipOperator<T> extends AbstractFlowableWithUpstream<T, T> {
    public final long count;

    public SkipOperator(Publisher2<T> source, long count) {
        super(source);
        this.count = count;
    }

    @Override
    public void subscribeActual(Subscriber2<? super T> downstream) {
        source.subscribe(new SkipSubscriber<>(downstream, count));
    }

    public static final class SkipSubscriber<T> implements Subscriber2<T>, Subscription {
        public final Subscriber2<? super T> downstream;

        public Subscription upstream;

        public long remaining;

        public SkipSubscriber(Subscriber2<? super T> actual, long n) {
            this.downstream = actual;
            this.remaining = n;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // SubscriptionHelper.validate rejects a null subscription or a second one, so the
            // setup runs at most once.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                long n = remaining;
                this.upstream = s;
                downstream.onSubscribe(this);
                // Requests the items to be skipped up front, after downstream's onSubscribe, so
                // they do not use downstream demand; with count 3 and downstream requesting 5,
                // upstream gets 8, drops 3 and delivers 5.
                s.request(n);
            }
        }

        @Override
        public void onNext(T t) {
            long r = remaining;
            if (r != 0L) {
                // While remaining is above zero, each item is consumed without being forwarded.
                remaining = r - 1;
            } else {
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void request(long n) {
            // Demand passes through unchanged, because the skipped items were already requested in
            // onSubscribe.
            upstream.request(n);
        }

        @Override
        public void cancel() {
            upstream.cancel();
        }
    }
}
