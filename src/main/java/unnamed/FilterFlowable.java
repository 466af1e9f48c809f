/*
 * Flowable operator that discards source items while a predicate holds, then forwards the first
 * failing item and all later ones without testing them. FilterSubscriber sits between upstream and
 * downstream and passes requests and cancellation straight through.
 */
package unnamed;

import io.reactivex.functions.Predicate;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class FilterFlowable<T> extends UpstreamFlowable<T, T> {
    public final Predicate<? super T> predicate;

    public FilterFlowable(SubscribableSource<T> subscribableSource, Predicate<? super T> errorPredicate) {
        super(subscribableSource);
        this.predicate = errorPredicate;
    }

    @Override
    public void u5(Subscriber2<? super T> subscriber2) {
        this.source.subscribe(new FilterSubscriber<>(subscriber2, this.predicate));
    }

    /**
     * Created once per downstream subscriber; done flips to true once and is never reset.
     */
    public static final class FilterSubscriber<T> implements Subscriber2<T>, Subscription2 {
        public boolean done;
        public final Subscriber2<? super T> downstream;
        public final Predicate<? super T> predicate;
        public Subscription2 upstream;

        public FilterSubscriber(Subscriber2<? super T> subscriber2, Predicate<? super T> errorPredicate) {
            this.downstream = subscriber2;
            this.predicate = errorPredicate;
        }

        @Override
        public void cancel() {
            this.upstream.cancel();
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable th) {
            this.downstream.onError(th);
        }

        // drops items while the predicate holds, then passes everything through
        @Override
        public void onNext(T t) {
            // After the first item is passed through, the predicate is no longer called.
            if (this.done) {
                this.downstream.onNext(t);
                return;
            }
            boolean z = false;
            try {
                z = this.predicate.test(t);
            } catch (Throwable th) {
                ErrorHandler.handle(th);
                this.upstream.cancel();
                onError(th);
                return;
            }
            // A skipped item used one unit of downstream demand, so one more is requested to keep
            // the count balanced. Example: downstream requests 3, items a and b are skipped, and
            // the two extra requests still let three items arrive.
            if (z) {
                this.upstream.request(1);
                return;
            }
            this.done = true;
            this.downstream.onNext(t);
        }

        @Override
        public void onSubscribe(Subscription2 subscription) {
            // Accepts only the first subscription; validate rejects a second one, so downstream
            // sees onSubscribe once.
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void request(long j) {
            this.upstream.request(j);
        }
    }
}
