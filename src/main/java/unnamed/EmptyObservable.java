package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class EmptyObservable extends Observable<Object> implements EmptyCallable<Object> {
    /**
     * A shared instance that completes each subscriber at once, without any items.
     */
    public static final Observable<Object> EMPTY = new EmptyObservable();

    public EmptyObservable() {
    }

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        EmptyDisposable.complete(observer);
    }

    /**
     * Returns null because there is no item.
     */
    @Override
    public Object call() {
        return null;
    }
}
