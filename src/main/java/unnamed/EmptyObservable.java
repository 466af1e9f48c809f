/*
 * An Observable that completes each subscriber at once without emitting anything, through
 * EmptyDisposable.complete. EMPTY is a shared instance. As a ScalarCallable, call returns null,
 * which RxJava treats as an empty source.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.fuseable.ScalarCallable;

public final class EmptyObservable extends Observable<Object> implements ScalarCallable<Object> {
    public static final Observable<Object> EMPTY = new EmptyObservable();

    public EmptyObservable() {
    }

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        EmptyDisposable.complete(observer);
    }

    @Override
    public Object call() {
        return null;
    }
}
