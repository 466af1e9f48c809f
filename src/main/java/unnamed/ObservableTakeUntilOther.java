/*
 * Mirrors the source observable but drops its items until a second observable emits an item or
 * completes, after which every later item is passed on. Both subscriptions sit in a two-slot
 * composite handed downstream, slot 0 for the source and slot 1 for the other, so disposing it
 * cancels both. An error from either side, or termination of the source, disposes the composite
 * and then terminates downstream; completion of the other only opens the gate.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;
import io.reactivex.internal.disposables.ArrayCompositeDisposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class ObservableTakeUntilOther<T, U> extends UpstreamObservable<T, T> {
    public final Subscribable2<U> other;

    public static final class TakeUntilMainObserver<T> implements Observer<T> {
        /**
         * Written by the other source's observer; volatile so that write is seen by this
         * observer's onNext.
         */
        public volatile boolean notified;
        public final Observer<? super T> downstream;
        public final ArrayCompositeDisposable composite;
        public Disposable upstream;
        /**
         * Latched on the first item that finds notified set, so later items skip the volatile
         * read.
         */
        public boolean forwarding;

        public TakeUntilMainObserver(Observer<? super T> downstream, ArrayCompositeDisposable arrayCompositeDisposable) {
            this.downstream = downstream;
            this.composite = arrayCompositeDisposable;
        }

        @Override // io.reactivex.Observer
        public void onSubscribe(Disposable disposable) {
            // validate disposes a second disposable and keeps only the first.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.composite.setResource(0, disposable);
            }
        }

        // Items are dropped until the other source has signalled.
        @Override // io.reactivex.Observer
        public void onNext(T value) {
            if (this.forwarding) {
                this.downstream.onNext(value);
            } else if (this.notified) {
                this.forwarding = true;
                this.downstream.onNext(value);
            }
        }

        @Override // io.reactivex.Observer
        public void onError(Throwable error) {
            // Disposing the composite also cancels the other subscription before downstream sees
            // the terminal event.
            this.composite.dispose();
            this.downstream.onError(error);
        }

        @Override // io.reactivex.Observer
        public void onComplete() {
            this.composite.dispose();
            this.downstream.onComplete();
        }
    }

    public ObservableTakeUntilOther(Subscribable2<T> source, Subscribable2<U> other) {
        super(source);
        this.other = other;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        DownstreamObserver serializedObserver = new DownstreamObserver(observer, false);
        ArrayCompositeDisposable arrayCompositeDisposable = new ArrayCompositeDisposable(2);
        // Downstream gets the composite as its handle before either source is subscribed, so it
        // can dispose both.
        serializedObserver.onSubscribe(arrayCompositeDisposable);
        TakeUntilMainObserver takeUntilMainObserver = new TakeUntilMainObserver(serializedObserver, arrayCompositeDisposable);
        this.other.subscribe(new Observer<U>() {
            public Disposable upstream;

            @Override // io.reactivex.Observer
            public void onSubscribe(Disposable disposable) {
                if (DisposableHelper.validate(this.upstream, disposable)) {
                    this.upstream = disposable;
                    arrayCompositeDisposable.setResource(1, disposable);
                }
            }

            @Override // io.reactivex.Observer
            public void onNext(U value) {
                // One item is enough: the other subscription is dropped and the main observer
                // stops discarding items.
                this.upstream.dispose();
                takeUntilMainObserver.notified = true;
            }

            @Override // io.reactivex.Observer
            public void onError(Throwable error) {
                // An error here cancels the main source too and ends downstream early.
                arrayCompositeDisposable.dispose();
                serializedObserver.onError(error);
            }

            @Override // io.reactivex.Observer
            public void onComplete() {
                // Completing without any item opens the gate the same way.
                takeUntilMainObserver.notified = true;
            }
        });
        // Subscribed after the other source, so that one can signal before the first main item.
        this.source.subscribe(takeUntilMainObserver);
    }
}
