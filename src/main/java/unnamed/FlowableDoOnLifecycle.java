/*
 * Wraps a single-value source and runs user callbacks at each lifecycle point: subscribe, success,
 * error, completion, after termination and dispose. Each downstream subscription gets its own
 * DoOnLifecycleSubscriber, which sits between source and downstream and hands itself down as the
 * Disposable. Its upstream field doubles as a terminal flag. Failures thrown by the callbacks
 * become downstream errors or are reported globally; they do not escape the signal methods.
 */
package unnamed;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposable;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class FlowableDoOnLifecycle<T> extends AbstractObservableOperator<T, T> {
    public final Consumer<? super Disposable> onSubscribeConsumer;
    public final Consumer<? super T> onNextConsumer;
    public final Consumer<? super Throwable> onErrorConsumer;
    public final ThrowingRunnable onCompleteAction;
    public final ThrowingRunnable onAfterTerminateAction;
    public final ThrowingRunnable onDisposeAction;

    public FlowableDoOnLifecycle(ValueSource<T> source, Consumer<? super Disposable> onSubscribe,
            Consumer<? super T> onSuccess, Consumer<? super Throwable> onError, ThrowingRunnable onComplete,
            ThrowingRunnable onAfterTerminate, ThrowingRunnable onDispose) {
        super(source);
        this.onSubscribeConsumer = onSubscribe;
        this.onNextConsumer = onSuccess;
        this.onErrorConsumer = onError;
        this.onCompleteAction = onComplete;
        this.onAfterTerminateAction = onAfterTerminate;
        this.onDisposeAction = onDispose;
    }

    @Override
    public void subscribeActual(ValueObserver<? super T> observer) {
        // A new subscriber per subscription keeps per-subscription state apart, while the
        // callbacks stay shared in this operator.
        this.source.subscribe(new DoOnLifecycleSubscriber<>(observer, this));
    }

    public static final class DoOnLifecycleSubscriber<T> implements ValueObserver<T>, Disposable {
        public final ValueObserver<? super T> downstream;
        public final FlowableDoOnLifecycle<T> parent;
        /**
         * DISPOSED marks that a terminal signal was sent or the subscription ended; later success
         * and completion signals are then dropped.
         */
        public Disposable upstream;

        public DoOnLifecycleSubscriber(ValueObserver<? super T> observer, FlowableDoOnLifecycle<T> parent) {
            this.downstream = observer;
            this.parent = parent;
        }

        /**
         * Runs only after the downstream has its terminal signal, so a failure here can go only to
         * the global RxJavaPlugins handler.
         */
        public void runAfterTerminate() {
            try {
                this.parent.onAfterTerminateAction.run();
            } catch (Throwable th) {
                ErrorHandler.throwIfFatal(th);
                RxJavaPlugins.onError(th);
            }
        }

        /**
         * If the error consumer throws, the downstream gets a CompositeException holding both
         * errors. The terminal mark is set before signalling, so re-entrant signals are ignored.
         */
        public void onErrorInternal(Throwable th) {
            try {
                this.parent.onErrorConsumer.accept(th);
            } catch (Throwable consumerError) {
                ErrorHandler.throwIfFatal(consumerError);
                th = new CompositeException(th, consumerError);
            }
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onError(th);
            runAfterTerminate();
        }

        @Override // unnamed.Disposable
        public void dispose() {
            try {
                this.parent.onDisposeAction.run();
            } catch (Throwable th) {
                ErrorHandler.throwIfFatal(th);
                RxJavaPlugins.onError(th);
            }
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override // unnamed.Disposable
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            if (this.upstream == DisposableHelper.DISPOSED) {
                return;
            }
            // If the completion action throws, the downstream receives that error instead of
            // onComplete.
            try {
                this.parent.onCompleteAction.run();
            } catch (Throwable th) {
                ErrorHandler.throwIfFatal(th);
                onErrorInternal(th);
                return;
            }
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onComplete();
            runAfterTerminate();
        }

        @Override
        public void onError(Throwable th) {
            // The downstream must not receive a second terminal signal, so a late error goes to
            // RxJavaPlugins.
            if (this.upstream == DisposableHelper.DISPOSED) {
                RxJavaPlugins.onError(th);
            } else {
                onErrorInternal(th);
            }
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(this.upstream, disposable)) {
                try {
                    this.parent.onSubscribeConsumer.accept(disposable);
                } catch (Throwable th) {
                    ErrorHandler.throwIfFatal(th);
                    disposable.dispose();
                    this.upstream = DisposableHelper.DISPOSED;
                    EmptyDisposable.error(th, this.downstream);
                    return;
                }
                // Stored before downstream.onSubscribe so that a dispose called from inside that
                // call reaches the real upstream.
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T t) {
            if (this.upstream == DisposableHelper.DISPOSED) {
                return;
            }
            try {
                // Runs before the value is forwarded; if it throws, the downstream gets the error
                // and never the value.
                this.parent.onNextConsumer.accept(t);
            } catch (Throwable th) {
                ErrorHandler.throwIfFatal(th);
                onErrorInternal(th);
                return;
            }
            // Marked terminal before emitting, so a repeated success or a completion from upstream
            // is ignored.
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onSuccess(t);
            runAfterTerminate();
        }
    }
}
