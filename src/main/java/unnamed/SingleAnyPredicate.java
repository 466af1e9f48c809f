/*
 * Emits true as soon as any upstream item passes the predicate, and false if the source completes
 * without a match. observe exposes the same check as an Observable built by AnyPredicateObservable
 * and passed through RxJavaPlugins.onAssembly. Each subscription gets its own
 * AnyPredicateObserver, whose done flag allows only one terminal signal downstream.
 */
package unnamed;

import io.reactivex.functions.Predicate;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.internal.disposables.DisposableHelper;

public final class SingleAnyPredicate<T> extends Single<Boolean> implements ObservableProvider<Boolean> {

    public final Subscribable2<T> source;
    public final Predicate<? super T> predicate;

    public SingleAnyPredicate(Subscribable2<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(ResultObserver<? super Boolean> observer) {
        source.subscribe(new AnyPredicateObserver<T>(observer, predicate));
    }

    @Override
    public Observable<Boolean> observe() {
        return RxJavaPlugins.onAssembly(new AnyPredicateObservable<T>(source, predicate));
    }

    public static final class AnyPredicateObserver<T> implements Observer<T>, Disposable {

        public final ResultObserver<? super Boolean> downstream;

        public final Predicate<? super T> predicate;

        public Disposable upstream;

        public boolean done;

        public AnyPredicateObserver(ResultObserver<? super Boolean> actual, Predicate<? super T> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second Disposable when one is already set, so only the first
            // subscription is kept.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            boolean b;
            try {
                // If the predicate throws, the error first goes to ErrorHandler.throwIfFatal; then
                // the upstream is disposed and the Single ends with that error.
                b = predicate.test(t);
            } catch (Throwable e) {
                ErrorHandler.throwIfFatal(e);
                upstream.dispose();
                onError(e);
                return;
            }

            if (b) {
                // done is set before disposing, so any items that still arrive are ignored. For
                // example, items 1, 4, 7 with the predicate x > 3 give true on 4, and 7 is never
                // tested.
                done = true;
                upstream.dispose();
                downstream.onSuccess(true);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                // An error after the result was delivered cannot reach downstream, so it goes to
                // the global RxJavaPlugins handler.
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
            // Completion without a match reports false, and so does an empty source.
            downstream.onSuccess(false);
        }

    }
}
