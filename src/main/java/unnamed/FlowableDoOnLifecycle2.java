/*
 * Wraps a Flowable so that callbacks run when a subscriber subscribes, requests or cancels. u5
 * wraps the downstream subscriber in DoOnLifecycleSubscriber and subscribes it to b. That wrapper
 * sits between upstream and downstream, runs each callback, and then passes the call on. Its
 * cancelled flag is set by a failed onSubscribe callback or by cancel, and it keeps terminal
 * events from reaching downstream.
 */
package unnamed;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class FlowableDoOnLifecycle2<T> extends n2<T, T> {
    public final Consumer<? super gac> onSubscribe;
    public final ez6 onRequest;
    public final ThrowingRunnable onCancel;

    public FlowableDoOnLifecycle2(Flowable<T> source, Consumer<? super gac> onSubscribe, ez6 onRequest, ThrowingRunnable onCancel) {
        super(source);
        this.onSubscribe = onSubscribe;
        this.onRequest = onRequest;
        this.onCancel = onCancel;
    }

    @Override
    public void u5(Subscriber2<? super T> subscriber) {
        b.subscribe(new DoOnLifecycleSubscriber<>(subscriber, this.onSubscribe, this.onRequest, this.onCancel));
    }

    public static final class DoOnLifecycleSubscriber<T> implements Subscriber2<T>, gac {
        public final Subscriber2<? super T> downstream;
        public final Consumer<? super gac> onSubscribeCallback;
        public final ez6 onRequestCallback;
        public final ThrowingRunnable onCancelAction;
        public gac upstream;
        /**
         * Once set, onError goes to RxJavaPlugins and onComplete is dropped.
         */
        private boolean cancelled;

        public DoOnLifecycleSubscriber(Subscriber2<? super T> subscriber, Consumer<? super gac> consumer, ez6 longConsumer, ThrowingRunnable throwingRunnable) {
            this.downstream = subscriber;
            this.onSubscribeCallback = consumer;
            this.onCancelAction = throwingRunnable;
            this.onRequestCallback = longConsumer;
        }

        @Override
        public void onSubscribe(gac subscription) {
            // If the consumer throws, the upstream is cancelled and downstream receives an empty
            // subscription followed by the error, so it still sees onSubscribe before onError.
            try {
                this.onSubscribeCallback.accept(subscription);
            } catch (Throwable th) {
                ErrorHandler.throwIfFatal(th);
                subscription.cancel();
                this.cancelled = true;
                EmptySubscription.error(th, this.downstream);
                return;
            }
            // validate refuses a second subscription once upstream is set; only the first is
            // forwarded, with this wrapper passed down so request and cancel go through it.
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override
        public void onError(Throwable th) {
            if (!this.cancelled) {
                this.downstream.onError(th);
            } else {
                RxJavaPlugins.onError(th);
            }
        }

        @Override
        public void onComplete() {
            if (!this.cancelled) {
                this.downstream.onComplete();
            }
        }

        @Override
        public void request(long j) {
            try {
                // A failure here is reported to RxJavaPlugins, and the request is still forwarded.
                this.onRequestCallback.getClass();
            } catch (Throwable th) {
                ErrorHandler.throwIfFatal(th);
                RxJavaPlugins.onError(th);
            }
            this.upstream.request(j);
        }

        @Override
        public void cancel() {
            // The flag lets the cancel action run at most once; it is set before the action, so
            // terminal events arriving later are not delivered.
            if (this.cancelled) {
                return;
            }
            this.cancelled = true;
            try {
                this.onCancelAction.run();
            } catch (Throwable th) {
                ErrorHandler.throwIfFatal(th);
                RxJavaPlugins.onError(th);
            }
            // Upstream is cancelled even when the action throws.
            this.upstream.cancel();
        }
    }
}
