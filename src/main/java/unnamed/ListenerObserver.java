/*
 * Forwards RxJava Observer events to an ObserverListener and passes the upstream Disposable with
 * each event, so the listener can dispose the subscription.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class ListenerObserver<T> implements Observer<T> {
    public Disposable upstream;
    public final ObserverListener<T> listener;

    public ListenerObserver(ObserverListener<T> listener) {
        this.listener = listener;
    }

    @Override // io.reactivex.Observer
    public void onComplete() {
        this.listener.onComplete(this.upstream);
    }

    @Override // io.reactivex.Observer
    public void onError(Throwable th) {
        this.listener.onError(th, this.upstream);
    }

    @Override // io.reactivex.Observer
    public void onNext(T t) {
        this.listener.onNext(t, this.upstream);
    }

    @Override // io.reactivex.Observer
    public void onSubscribe(Disposable disposable) {
        // RxJava's DisposableHelper.validate returns true only when upstream is still unset and
        // the new disposable is non-null. Otherwise the listener is not told and upstream keeps
        // its first value.
        if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            this.listener.onSubscribe(disposable);
        }
    }
}
