/*
 * Defers creating the real MaybeSource until subscription time. Each subscriber triggers a fresh
 * call to the supplier and is then subscribed to whatever that call returned.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class MaybeSupplierSource<T> extends Maybe<T> {
    public final Callable<? extends MaybeSource<? extends T>> maybeSupplier;

    public MaybeSupplierSource(Callable<? extends MaybeSource<? extends T>> callable) {
        this.maybeSupplier = callable;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        MaybeSource source;
        try {
            Object supplied = this.maybeSupplier.call();
            ObjectHelper.requireNonNull(supplied, "The maybeSupplier returned a null MaybeSource");
            source = (MaybeSource) supplied;
        } catch (Throwable th) {
            // If the supplier throws or returns null, the observer gets onSubscribe with an empty
            // disposable and then the error, and no source is subscribed.
            Exceptions.b(th);
            EmptyDisposable.error(th, observer);
            return;
        }
        source.subscribe(observer);
    }
}
