/*
 * Observable that, on each subscription, asks the supplier for a Throwable and signals it to the
 * observer as an error with an empty disposable.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class ObservableError<T> extends Observable<T> {
    public final Callable<? extends Throwable> throwableSupplier;

    public ObservableError(Callable<? extends Throwable> errorSupplier) {
        this.throwableSupplier = errorSupplier;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        Object error;
        try {
            error = (Throwable) this.throwableSupplier.call();
            Checks3.requireNonNull(error, "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
        } catch (Throwable t) {
            error = t;
            ErrorHandler.throwIfFatal(t);
        }

        EmptyDisposable.error((Throwable) error, observer);
    }
}
