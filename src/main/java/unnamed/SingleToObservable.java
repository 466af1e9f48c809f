/*
 * Adapts a SingleSource so its subscriber sees completion instead of a value. On success the value
 * is dropped and onComplete is sent, while errors pass through unchanged. Each subscription wraps
 * the downstream observer in an ObserverWrapper. The wrapper keeps the upstream Disposable, hands
 * itself downstream as the Disposable, and sets upstream to DISPOSED when a terminal event
 * arrives.
 */
package unnamed;

import io.reactivex.SingleSource;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

public final class SingleToObservable<T> extends AbstractObservableOperator<T, T> {

    public SingleToObservable(SingleSource<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> s) {
        source.subscribe(new ObserverWrapper<T>(s));
    }

    public SingleToObservable(SingleSource source, int i) {
        super(source);
    }

    public static final class ObserverWrapper<T>
            implements SingleObserver<T>, Disposable {
        public final SingleObserver<? super T> downstream;
        public Disposable upstream;

        public ObserverWrapper(SingleObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate refuses a second Disposable when upstream is already set and disposes the
            // new one, so downstream gets onSubscribe once.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            // The value is discarded. Marking upstream DISPOSED first means later dispose() and
            // isDisposed() calls act on the finished state.
            upstream = DisposableHelper.DISPOSED;
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            downstream.onComplete();
        }
    }
}
