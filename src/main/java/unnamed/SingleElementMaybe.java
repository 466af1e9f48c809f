/*
 * Maybe that succeeds with the sole element of a source, completes empty when the source has none,
 * and fails with IllegalArgumentException when a second element arrives. Each subscriber gets a
 * SingleElementSubscriber, which requests everything, holds the first item in value and decides at
 * onComplete whether to emit it. Its done flag keeps one terminal signal and sends late errors to
 * RxJavaPlugins.onError.
 */
package unnamed;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposable;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.internal.operators.flowable.FlowableSingle;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class SingleElementMaybe<T> extends Maybe<T> implements FlowableFuseable<T> {

	public final SubscribableSource<T> source;

	public SingleElementMaybe(SubscribableSource<T> source) {
		this.source = source;
	}

	@Override
	public Flowable<T> fuseToFlowable() {
		return RxJavaPlugins.onAssembly(new FlowableSingle<T>(source, null));
	}

	@Override
	public void subscribeActual(MaybeResultObserver<? super T> observer) {
		source.subscribe(new SingleElementSubscriber<T>(observer));
	}

	public static final class SingleElementSubscriber<T> implements Subscriber2<T>, Disposable {

		public Subscription subscription;

		public final MaybeResultObserver<? super T> downstream;

		/**
		 * First element seen, or null while none has arrived; onComplete clears it before
		 * emitting.
		 */
		public T value;

		public boolean done;

		public SingleElementSubscriber(MaybeResultObserver<? super T> downstream) {
			this.downstream = downstream;
		}

		@Override
		public void dispose() {
			subscription.cancel();
			subscription = SubscriptionHelper.CANCELLED;
		}

		@Override
		public boolean isDisposed() {
			return subscription == SubscriptionHelper.CANCELLED;
		}

		@Override
		public void onSubscribe(Subscription s) {
			if (SubscriptionHelper.validate(this.subscription, s)) {
				this.subscription = s;

				downstream.onSubscribe(this);

				s.request(Long.MAX_VALUE);
			}
		}

		@Override
		public void onNext(T value) {
			if (done) {
				return;
			}

			// Trace: a then b stores a; b then finds value set, so upstream is cancelled and the
			// error is sent without emitting a.
			if (this.value != null) {
				done = true;
				subscription.cancel();
				subscription = SubscriptionHelper.CANCELLED;
				downstream.onError(new IllegalArgumentException("Sequence contains more than one element!"));
			} else {
				this.value = value;
			}
		}

		@Override
		public void onError(Throwable t) {
			if (done) {
				RxJavaPlugins.onError(t);
				return;
			}
			done = true;
			subscription = SubscriptionHelper.CANCELLED;
			downstream.onError(t);
		}

		@Override
		public void onComplete() {
			if (done) {
				return;
			}
			done = true;
			subscription = SubscriptionHelper.CANCELLED;
			T v = value;
			// Cleared before emitting so the subscriber drops its reference to the element.
			value = null;
			if (v == null) {
				downstream.onComplete();
			} else {
				downstream.onSuccess(v);
			}
		}
	}
}
