/*
 * Turns a CompletableSource into an Observable<T> that never emits items. Each subscription
 * subscribes the source once with a DelegatingObserver.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import io.reactivex.CompletableSource;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;

public final class SourceObservable<T> extends Observable<T> {

    public final CompletableSource source;

    public SourceObservable(CompletableSource source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        source.subscribe(new DelegatingObserver(observer));
    }

    /**
     * Forwards onSubscribe, onComplete and onError to the downstream Observer unchanged, so the
     * downstream disposes through the source's own Disposable.
     */
    public static final class DelegatingObserver implements CompletableObserver {

        public final Observer<?> downstream;

        public DelegatingObserver(Observer<?> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }
    }
}
