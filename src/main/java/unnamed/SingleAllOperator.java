/*
 * Answers whether every item from a source passes a predicate, as a single Boolean. J0 subscribes
 * an AllSubscriber, which requests all items and tests each one. It reports false and cancels
 * upstream at the first failing item, or true when the source completes with none failing, so an
 * empty source yields true. A predicate exception cancels upstream and becomes the error. The done
 * flag makes the first terminal result final, and toFlowable exposes the same check as a
 * FlowableAll.
 */
package unnamed;

import io.reactivex.functions.Predicate;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposable;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.internal.operators.flowable.FlowableAll;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class SingleAllOperator<T> extends Single<Boolean> implements FuseToFlowable<Boolean> {
    public final SubscribableSource<T> source;
    public final Predicate<? super T> predicate;

    public SingleAllOperator(SubscribableSource<T> sourceflowabl,
        Predicate<? super T> predicate) {
        this.source = sourceflowabl;
        this.predicate = predicate;
    }

    @Override
    public void J0(ResultObserver<? super Boolean> downstream) {
        // Each downstream gets its own AllSubscriber, so no state is shared between subscriptions.
        source.subscribe(new AllSubscriber<>(downstream, predicate));
    }

    @Override
    public Flowable<Boolean> toFlowable() {
        return RxJavaPlugins.onAssembly(new FlowableAll<>(source, predicate));
    }

    public static final class AllSubscriber<T> implements Subscriber2<T>,
        Disposable {
        public final ResultObserver<? super Boolean> downstream;
        public final Predicate<? super T> predicate;
        public Subscription subscription;
        /**
         * Set by the first terminal outcome; later items are dropped and later errors go to the
         * global handler.
         */
        public boolean done;

        public AllSubscriber(ResultObserver<? super Boolean> downstream,
            Predicate<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public void dispose() {
            // Marking the CANCELLED sentinel after cancelling lets isDisposed report true from
            // then on.
            subscription.cancel();
            subscription = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return subscription == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            // The source completed with no failing item; this is also the result for an empty
            // source.
            subscription = SubscriptionHelper.CANCELLED;
            downstream.onSuccess(true);
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                // An error arriving after a result was given cannot reach downstream, so it goes
                // to RxJavaPlugins instead of vanishing.
                RxJavaPlugins.onError(e);
                return;
            }
            done = true;
            subscription = SubscriptionHelper.CANCELLED;
            downstream.onError(e);
        }

        @Override
        public void onNext(T value) {
            if (done) {
                return;
            }

            boolean b;
            try {
                b = predicate.test(value);
            } catch (Throwable e) {
                // Fatal throwables are rethrown; others cancel upstream and become the single's
                // error.
                ErrorHandler.throwIfFatal(e);
                subscription.cancel();
                subscription = SubscriptionHelper.CANCELLED;
                onError(e);
                return;
            }
            // The first failing item settles the answer as false, and upstream is cancelled since
            // no later item can change it.
            if (!b) {
                done = true;
                subscription.cancel();
                subscription = SubscriptionHelper.CANCELLED;
                downstream.onSuccess(false);
            }
        }

        @Override
        public void onSubscribe(Subscription d) {
            // validate rejects a second subscription and leaves the first in place.
            if (SubscriptionHelper.validate(subscription, d)) {
                subscription = d;
                downstream.onSubscribe(this);
                // Requests without limit because every item must be tested until a failure or
                // completion.
                d.request(Long.MAX_VALUE);
            }
        }
    }
}
