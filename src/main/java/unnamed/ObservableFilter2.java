/*
 * Skips leading items while the predicate holds. Each item is tested until the first one that
 * fails, which is emitted, and after that every item passes untested. Errors and completion go
 * straight downstream, and dispose is forwarded upstream.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.disposables.DisposableHelper;

public final class ObservableFilter2<T> extends UpstreamObservable<T, T> {
    public final Predicate<? super T> predicate;

    public ObservableFilter2(Subscribable2<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new FilterObserver<>(observer, predicate));
    }

    /**
     * Serves as both the upstream observer and the Disposable handed downstream, so disposing
     * downstream disposes upstream.
     */
    public static final class FilterObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;
        public final Predicate<? super T> predicate;
        public Disposable upstream;

        public boolean done;

        public FilterObserver(Observer<? super T> actual, Predicate<? super T> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate disposes a second upstream and reports the double subscription instead of
            // replacing the first.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                downstream.onNext(t);
                return;
            }

            boolean b;

            try {
                // A throwing predicate disposes upstream and ends downstream with that error;
                // fatal errors are rethrown instead.
                b = predicate.test(t);
            } catch (Throwable e) {
                ErrorHandler.throwIfFatal(e);
                upstream.dispose();
                downstream.onError(e);
                return;
            }

            // Items passing the predicate are dropped and the first failing one flips done.
            // Example: with x < 3 over 1, 4, 2 the output is 4, 2.
            if (!b) {
                done = true;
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
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
