/*
 * Turns each upstream signal into a StreamEvent item for the downstream observer: values become
 * ofNext events, an error becomes an ofError event and completion becomes COMPLETE. After the
 * error or completion event the downstream gets onComplete, so it never receives onError.
 */
package unnamed;

import com.alibaba.dalrinia.core.StreamEvent;
import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;
import io.reactivex.internal.disposables.DisposableHelper;

public final class MaterializeObservable<T> extends AbstractUpstreamObservable<T, StreamEvent<T>> {

    public static final class MaterializeObserver<T> implements Observer<T>, Disposable {

        public final Observer<? super StreamEvent<T>> downstream;
        /**
         * Set by onSubscribe; dispose and isDisposed read it directly, so they need onSubscribe to
         * have run first.
         */
        public Disposable upstream;

        public MaterializeObserver(Observer<? super StreamEvent<T>> observer) {
            this.downstream = observer;
        }

        @Override // unnamed.Disposable
        public void dispose() {
            this.upstream.dispose();
        }

        @Override // unnamed.Disposable
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override // io.reactivex.Observer
        public void onComplete() {
            ((Observer) this.downstream).onNext(StreamEvent.COMPLETE);
            this.downstream.onComplete();
        }

        /**
         * The error travels as data, then the stream ends normally.
         */
        @Override // io.reactivex.Observer
        public void onError(Throwable th) {
            ((Observer) this.downstream).onNext(StreamEvent.ofError(th));
            this.downstream.onComplete();
        }

        @Override // io.reactivex.Observer
        public void onNext(T t) {
            this.downstream.onNext(StreamEvent.ofNext(t));
        }

        @Override // io.reactivex.Observer
        public void onSubscribe(Disposable disposable3) {
            // validate rejects a second upstream, so downstream.onSubscribe runs at most once.
            if (DisposableHelper.validate(this.upstream, disposable3)) {
                this.upstream = disposable3;
                this.downstream.onSubscribe(this);
            }
        }
    }

    public MaterializeObservable(Subscribable2<T> subscribable2) {
        super(subscribable2);
    }

    public MaterializeObservable(Subscribable2 subscribable2, int i) {
        super(subscribable2);
    }

    @Override
    public void subscribeActual(Observer<? super StreamEvent<T>> observer) {
        // Each subscriber gets its own wrapper around the source.
        this.source.subscribe(new MaterializeObserver(observer));
    }
}
