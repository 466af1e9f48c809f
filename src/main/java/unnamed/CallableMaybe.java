/*
 * A Maybe that runs the wrapped Callable once for each subscription and forwards its outcome, and
 * that also exposes the Callable through call(). l1 gives the observer a disposable first, then
 * checks it before and after running the callable, so disposal stops any further signal.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.disposables.a_2;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Callable;

public final class CallableMaybe<T> extends Maybe<T> implements Callable<T> {
    public final Callable<? extends T> callable;

    public CallableMaybe(Callable<? extends T> callable) {
        this.callable = callable;
    }

    /**
     * Calls the wrapped Callable directly, so a null result or a thrown exception reaches the
     * caller unchanged.
     */
    @Override
    public T call() throws Exception {
        return this.callable.call();
    }

    // Emits the callable's result: null completes empty, an exception is reported as an error.
    @Override
    public void l1(vg7<? super T> observer) {
        ye3 disposable = a_2.f(Functions.b);
        // The observer gets the disposable before the callable runs, so it can cancel before any
        // work starts.
        observer.onSubscribe(disposable);
        if(!disposable.isDisposed()) {
            T value;
            try {
                value = this.callable.call();
            }
            catch(Throwable throwable) {
                y04.b(throwable);
                // If the subscription was disposed while the callable was failing, the throwable
                // goes to pra.O instead of the observer.
                if(!disposable.isDisposed()) {
                    observer.onError(throwable);
                    return;
                }
                pra.O(throwable);
                return;
            }

            // A result produced after disposal is dropped without any signal.
            if(disposable.isDisposed()) {
                return;
            }

            if(value == null) {
                observer.onComplete();
                return;
            }

            observer.onSuccess(value);
        }
    }
}
