/*
 * Wraps a Callable as an Observable that runs it for each subscriber and emits its single result
 * or error; the same callable is also exposed through call.
 */
package unnamed;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.observers.DeferredScalarDisposable;

import java.util.concurrent.Callable;

public final class CallableObservable<T> extends Observable<T> implements Callable<T> {
    public final Callable<? extends T> callable;

    public CallableObservable(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        DeferredScalarDisposable<T> d = new DeferredScalarDisposable(observer);
        // onSubscribe runs first so the observer can dispose before the callable runs; a
        // subscription already disposed skips the call entirely.
        observer.onSubscribe(d);
        if (!d.isDisposed()) {
            T value;
            try {
                value = this.callable.call();
                Checks3.requireNonNull(value, "Callable returned null");
            } catch (Throwable t) {
                ErrorHandler.checkFatal(t);
                if (!d.isDisposed()) {
                    observer.onError(t);
                } else {
                    // After disposal the error has no receiver, so it goes to
                    // RxJavaPlugins.onError instead.
                    RxJavaPlugins.onError(t);
                }

                return;
            }

            d.complete(value);
        }

    }

    /**
     * Invokes the callable directly, without the null check that subscribeActual applies.
     */
    @Override
    public T call() throws Exception {
        return this.callable.call();
    }
}
