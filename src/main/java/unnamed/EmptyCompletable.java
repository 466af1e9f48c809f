/*
 * Completable that, on subscription, only hands the observer EmptyDisposable.NEVER and then emits
 * neither completion nor error; EMPTY is one shared instance.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class EmptyCompletable extends Completable {

    public static final Completable EMPTY = new EmptyCompletable(0);

    public EmptyCompletable() {}

    @Override
    public void subscribeActual(CompletableObserver observer) {
        observer.onSubscribe(EmptyDisposable.NEVER);
    }

    public EmptyCompletable(int i) {}
}
