/*
 * Wraps an upstream source so callbacks run at each signal before it is passed on. subscribeActual
 * subscribes the source with a DoOnEachObserver that holds the downstream observer and the four
 * callbacks. The observer runs the onNext consumer before forwarding each item. It runs the error
 * consumer or complete action before the terminal signal, and the after-terminate action after it.
 * A done flag shared by the three signal methods drops items after termination and lets only one
 * terminal signal reach downstream.
 */
package unnamed;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;

public final class DoOnEachObservable<T> extends UpstreamObservable<T, T> {
	public final Consumer<? super T> onNextConsumer;
	public final Consumer<? super Throwable> onErrorConsumer;
	public final CallbackAction onCompleteAction;
	public final CallbackAction onAfterTerminate;

	public DoOnEachObservable(Subscribable2<T> source,
							   Consumer<? super T> onNextConsumer,
							   Consumer<? super Throwable> onErrorConsumer,
							   CallbackAction onCompleteAction,
							   CallbackAction onAfterTerminate) {
		super(source);
		this.onNextConsumer = onNextConsumer;
		this.onErrorConsumer = onErrorConsumer;
		this.onCompleteAction = onCompleteAction;
		this.onAfterTerminate = onAfterTerminate;
	}

	@Override
	public void subscribeActual(Observer<? super T> observer) {
		// A new observer is made for each subscription, so the done flag and upstream are never
		// shared between subscribers.
		source.subscribe(new DoOnEachObserver<T>(observer, onNextConsumer, onErrorConsumer, onCompleteAction, onAfterTerminate));
	}

    public final static class DoOnEachObserver<T> implements Observer<T>, Disposable {
		public final Observer<? super T> downstream;
		public final Consumer<? super T> onNextConsumer;
		public final Consumer<? super Throwable> onErrorConsumer;
		public final CallbackAction onCompleteAction;
		public final CallbackAction onAfterTerminate;

		/**
		 * Set in onSubscribe; dispose and isDisposed read it, so they must only be called after
		 * onSubscribe has run.
		 */
		public Disposable upstream;

		/**
		 * Set before the terminal signal goes downstream; once true, onNext and onComplete return
		 * at once and onError hands its error to RxJavaPlugins.
		 */
		public boolean done;

		public DoOnEachObserver(Observer<? super T> actual,
						  Consumer<? super T> onNext,
						  Consumer<? super Throwable> onError,
				CallbackAction onComplete,
				CallbackAction onAfterTerminate) {
			this.downstream = actual;
			this.onNextConsumer = onNext;
			this.onErrorConsumer = onError;
			this.onCompleteAction = onComplete;
			this.onAfterTerminate = onAfterTerminate;
		}

		@Override
		public void onSubscribe(Disposable upstream) {
			// DisposableHelper.validate refuses a second upstream, so only the first subscription
			// is stored and announced downstream.
			if (DisposableHelper.validate(this.upstream, upstream)) {
				this.upstream = upstream;

				downstream.onSubscribe(this);
			}
		}

		@Override
		public void onNext(T t) {
			if (done) {
				return;
			}
			try {
				onNextConsumer.accept(t);
			} catch (Throwable ex) {
				ErrorHandler.throwIfFatal(ex);
				upstream.dispose();
				onError(ex);
				return;
			}
			downstream.onNext(t);
		}

		@Override
		public void onError(Throwable e) {
			if (done) {
				// Errors arriving after termination go to RxJavaPlugins, never downstream.
				RxJavaPlugins.onError(e);
				return;
			}
			done = true;
			try {
				onErrorConsumer.accept(e);
			} catch (Throwable ex) {
				ErrorHandler.throwIfFatal(ex);
				e = new CompositeException(e, ex);
			}

			downstream.onError(e);

			// Runs after downstream has been told; a failure here cannot change the terminal
			// signal already sent, so it goes to RxJavaPlugins.
			try {
				onAfterTerminate.run();
			} catch (Throwable ex) {
				ErrorHandler.throwIfFatal(ex);
				RxJavaPlugins.onError(ex);
			}
		}

		@Override
		public void onComplete() {
			if (done) {
				return;
			}
			// done is still false here, so if the complete action throws, onError goes ahead and
			// downstream gets onError instead of onComplete.
			try {
				onCompleteAction.run();
			} catch (Throwable ex) {
				ErrorHandler.throwIfFatal(ex);
				onError(ex);
				return;
			}
			done = true;

			downstream.onComplete();

			try {
				onAfterTerminate.run();
			} catch (Throwable ex) {
				ErrorHandler.throwIfFatal(ex);
				RxJavaPlugins.onError(ex);
			}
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
