/*
 * Emits a single Boolean that is true when every item from the source satisfies the predicate, and
 * false at the first item that does not. subscribeActual wraps each downstream in a fresh
 * AllMatchObserver. That observer tests items as they arrive and disposes the upstream once the
 * answer is known. Its done flag makes sure the downstream sees only one terminal event. An empty
 * source completes straight away and yields true.
 */
package unnamed;

import io.reactivex.functions.Predicate;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.internal.disposables.DisposableHelper;

public final class AllMatchSingle<T> extends Single<Boolean> implements ObservableProvider<Boolean> {
    public final Subscribable2<T> source;
    public final Predicate<? super T> predicate;

    public static final class AllMatchObserver<T> implements Observer<T>, Disposable {
        public final ResultObserver<? super Boolean> downstream;
        public final Predicate<? super T> predicate;
        /**
         * Set in onSubscribe; dispose and isDisposed read it, so they must not be called before
         * subscription.
         */
        public Disposable upstream;
        /**
         * True once a terminal decision has been sent; later items and completion are then
         * dropped.
         */
        public boolean done;

        public AllMatchObserver(ResultObserver<? super Boolean> downstream, Predicate<? super T> predicate) {
            this.downstream = downstream;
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
        public void onComplete() {
            // Completing without any failing item means every item matched, including the case of
            // no items at all.
            if (done) {
                return;
            } else {
                done = true;
                ResultObserver<? super Boolean> downstream2 = downstream;
                downstream2.onSuccess(true);
                return;
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // Downstream must get only one terminal event. Errors arriving after one go to the
            // RxJavaPlugins global handler.
            if (done) {
                RxJavaPlugins.onError(throwable);
            } else {
                done = true;
                ResultObserver<? super Boolean> downstream2 = downstream;
                downstream2.onError(throwable);
            }

        }

        @Override
        public void onNext(T object) {
            if (done) {
                return;
            } else {
                boolean invoke;
                try {
                    invoke = this.predicate.test(object);
                } catch (Throwable e) {
                    ErrorHandler.throwIfFatal(e);
                    upstream.dispose();
                    onError(e);
                    return;
                }

                // A passing item decides nothing; the answer waits for more items or completion.
                if (invoke) return;

                // done is set before disposing, so any event the source sends during disposal is
                // ignored.
                done = true;
                upstream.dispose();
                ResultObserver<? super Boolean> downstream2 = this.downstream;
                downstream2.onSuccess(false);
                return;
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate accepts only the first Disposable; a second one is disposed and reported
            // rather than replacing upstream.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                // Downstream gets this observer as its Disposable, so cancelling the result
                // disposes the source.
                d = this;
                ResultObserver<? super Boolean> downstream2 = this.downstream;
                downstream2.onSubscribe(d);
            }

        }
    }

    public AllMatchSingle(Subscribable2<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(ResultObserver<? super Boolean> observer) {
        Subscribable2<T> source = this.source;
        // Each subscription gets its own observer, so done state is never shared between
        // subscribers.
        source.subscribe(new AllMatchObserver<>(observer, predicate));
    }

    /**
     * Observable form of the same check, passed through RxJavaPlugins.onAssembly hooks.
     */
    @Override
    public Observable<Boolean> observe() {
        final Subscribable2<T> source = this.source;
        Predicate<? super T> predicate = this.predicate;
        return RxJavaPlugins.onAssembly(new AllMatchObservable<>(source, predicate));
    }
}
