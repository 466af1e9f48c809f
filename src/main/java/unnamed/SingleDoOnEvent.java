/*
 * A Single operator that subscribes DoOnEventObserver to the source, placing it between upstream
 * and downstream. The observer hands itself to downstream as the Disposable and keeps the upstream
 * Disposable, which it swaps for DISPOSED as soon as any terminal event arrives and before the
 * callback runs. An exception from the callback is first passed to ErrorHandler.throwIfFatal. If
 * that returns, the exception replaces the success signal or joins the original error, so
 * downstream always gets exactly one terminal call per event.
 */
package unnamed;

import java.util.NoSuchElementException;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Calls a consumer with the current item or an exception before pushing it to the downstream.
 *
 * @param <T> the value type
 */
public final class SingleDoOnEvent<T> extends AbstractObservableOperator<T, T> {

    public final ThrowingBiConsumer<? super T, ? super Throwable> onEventAction;

    public SingleDoOnEvent(SingleSource<T> source, ThrowingBiConsumer<? super T, ? super Throwable> onEvent) {
        super(source);
        this.onEventAction = onEvent;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new DoOnEventObserver<T>(observer, onEventAction));
    }

    public static final class DoOnEventObserver<T> implements SingleObserver<T>, Disposable {
        public final SingleObserver<? super T> downstream;

        public final ThrowingBiConsumer<? super T, ? super Throwable> onEvent;

        public Disposable upstream;

        public DoOnEventObserver(SingleObserver<? super T> actual, ThrowingBiConsumer<? super T, ? super Throwable> onEvent) {
            this.downstream = actual;
            this.onEvent = onEvent;
        }

        @Override
        public void dispose() {
            // Requires onSubscribe to have run first, since upstream stays null until then.
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate refuses a second subscription once upstream is set, so
            // downstream.onSubscribe runs at most once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            upstream = DisposableHelper.DISPOSED;
            try {
                // If the callback throws, downstream receives that error instead of the value;
                // onSuccess is not also called.
                onEvent.accept(value, null);
            } catch (Throwable e) {
                ErrorHandler.throwIfFatal(e);
                downstream.onError(e);
                return;
            }
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            try {
                onEvent.accept(null, e);
            } catch (Throwable e2) {
                ErrorHandler.throwIfFatal(e2);
                // A throwing callback does not hide the source failure: downstream receives a
                // CompositeException holding the source error first and the callback error second.
                e = new CompositeException(e, e2);
            }
            downstream.onError(e);
        }

        /**
         * Completion is reported to the callback as (null, null). A Single has no empty completion,
         * so downstream gets a NoSuchElementException, or the callback's error if it throws.
         */
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            try {
                onEvent.accept(null, null);
            } catch (Throwable e) {
                ErrorHandler.throwIfFatal(e);
                downstream.onError(e);
                return;
            }
            downstream.onError(new NoSuchElementException());
        }
    }
}
