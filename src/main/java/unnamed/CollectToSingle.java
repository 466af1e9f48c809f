/*
 * Collects every item of a source into one container and emits that container as a Single. Each
 * subscription asks initialSupplier for a fresh container and fails the observer at once if it
 * throws or returns null. It then subscribes a CollectSubscriber that requests without limit,
 * passes each item with the container to the collector, and emits the container on completion.
 * convertToFlowable builds the matching FlowableCollect over the same source, supplier and
 * collector.
 */
package unnamed;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposable;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.operators.flowable.FlowableCollect;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.Callable;

public final class CollectToSingle<T, U> extends Single<U> implements FlowableConvertible<U> {
    public final Callable<? extends U> initialSupplier;
    public final ThrowingBiConsumer<? super U, ? super T> collector;
    public final SubscribableSource<T> source;

    public CollectToSingle(SubscribableSource<T> source, Callable<? extends U> initialSupplier, ThrowingBiConsumer<? super U, ? super T> collector) {
        this.source = source;
        this.initialSupplier = initialSupplier;
        this.collector = collector;
    }

    @Override
    public void subscribeActual(ResultObserver<? super U> observer) {
        U u;
        try {
            // A new container per subscription keeps separate subscribers from sharing and
            // mutating one object.
            u = this.initialSupplier.call();
            Checks3.requireNonNull(u, "The initialSupplier returned a null value");
        } catch (Throwable e) {
            // EmptyDisposable.error signals onSubscribe and then onError, so the observer still
            // receives a disposable before the error.
            EmptyDisposable.error(e, observer);
            return;
        }
        this.source.subscribe(new CollectSubscriber<>(observer, u, this.collector));
    }

    @Override
    public Flowable<U> convertToFlowable() {
        return RxJavaPlugins.onAssembly(new FlowableCollect<>(this.source, this.initialSupplier, this.collector));
    }

    public static final class CollectSubscriber<T, U> implements Subscriber2<T>, Disposable {
        public final ThrowingBiConsumer<? super U, ? super T> collectorFn;
        public boolean done;
        public final ResultObserver<? super U> downstream;
        public UpstreamSubscription upstream;
        public final U value;

        public CollectSubscriber(ResultObserver<? super U> actual, U initialValue, ThrowingBiConsumer<? super U, ? super T> collectorFn) {
            this.downstream = actual;
            this.collectorFn = collectorFn;
            this.value = initialValue;
        }

        @Override
        public void onSubscribe(UpstreamSubscription s) {
            // Only the first subscription is accepted; a second one is refused by
            // SubscriptionHelper.validate.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                // Downstream receives this as its disposable before demand is requested, so it can
                // dispose before any item arrives.
                this.downstream.onSubscribe(this);
                // Unbounded demand, since every item must reach the collector before a result
                // exists.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            // Items arriving after a terminal event, for example after the collector threw, are
            // dropped.
            if (!this.done) {
                try {
                    this.collectorFn.accept(this.value, t);
                } catch (Throwable ex) {
                    // Fatal errors are rethrown; any other collector failure cancels upstream and
                    // becomes this subscriber's own error, which sets done.
                    FatalErrors.throwIfFatal(ex);
                    this.upstream.cancel();
                    onError(ex);
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // Downstream gets at most one terminal event. A later error goes to RxJavaPlugins.onError.
            if (this.done) {
                RxJavaPlugins.onError(t);
                return;
            }
            this.done = true;
            // Swapping in CANCELLED makes isDisposed report true after a terminal event as well as
            // after dispose.
            this.upstream = SubscriptionHelper.CANCELLED;
            this.downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (!this.done) {
                this.done = true;
                this.upstream = SubscriptionHelper.CANCELLED;
                // The emitted value is the same container the collector mutated, not a copy.
                this.downstream.onSuccess(this.value);
            }
        }

        @Override
        public void dispose() {
            this.upstream.cancel();
            this.upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return this.upstream == SubscriptionHelper.CANCELLED;
        }
    }
}
