/*
 * subscribeActual wraps each downstream MaybeObserver in a WrapperObserver and subscribes that
 * wrapper to the source. The wrapper gives itself to the downstream as its Disposable, so a
 * dispose from downstream runs through dispose(). Each terminal signal marks upstream DISPOSED
 * before forwarding, so isDisposed turns true once the source has ended.
 */
package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Drops the references to the downstream observer and the upstream once the source
 * terminates or the subscription is disposed.
 */
public final class SingleSubscribeWrapper<T> extends AbstractObservableOperator<T, T> {

    public SingleSubscribeWrapper(MaybeSource<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(new WrapperObserver<T>(observer));
    }

    public static final class WrapperObserver<T> implements MaybeObserver<T>, Disposable {

        public MaybeObserver<? super T> downstream;

        /**
         * Null until onSubscribe, so dispose and isDisposed rely on onSubscribe having run first.
         */
        public Disposable upstream;

        public WrapperObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            // downstream is cleared first, so a signal arriving during or after disposal finds
            // null and is dropped.
            downstream = null;
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate accepts d only while upstream is still null; a second Disposable is
            // disposed and reported instead of replacing the first.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            upstream = DisposableHelper.DISPOSED;
            MaybeObserver<? super T> observer = downstream;
            if (observer != null) {
                observer.onSuccess(value);
            }
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            MaybeObserver<? super T> observer = downstream;
            if (observer != null) {
                observer.onError(e);
            }
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            MaybeObserver<? super T> observer = downstream;
            if (observer != null) {
                observer.onComplete();
            }
        }
    }
}
