/*
 * Adapts a Future into an RxJava Maybe: on subscription it blocks the subscribing thread on the
 * future, then reports a non-null result as success, a null result as completion, and failures as
 * errors. The Disposable handed to the observer is checked before the wait and again before each
 * signal, so a disposed observer receives no further calls.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import io.reactivex.Maybe;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class MaybeFromFuture<T> extends Maybe<T> {
    /**
     * The future, timeout and unit are fixed at construction and reused for every subscriber.
     */
    public final Future<? extends T> future;
    public final long timeout;
    public final TimeUnit unit;

    public MaybeFromFuture(Future<? extends T> feature, long timeout, TimeUnit timeUnit) {
        this.future = feature;
        this.timeout = timeout;
        this.unit = timeUnit;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        T value;
        Disposable d = Disposables.f(Functions.b);
        observer.onSubscribe(d);
        // Skips the wait entirely if the observer disposed during onSubscribe.
        if (!d.isDisposed()) {
            try {
                // A non-positive timeout waits without limit
                if (this.timeout <= 0) {
                    value = this.future.get();
                } else {
                    value = this.future.get(this.timeout, this.unit);
                }
                // A future that completes with null yields onComplete rather than onSuccess, since
                // a Maybe cannot emit null.
                if (!d.isDisposed()) {
                    if (value == null) {
                        observer.onComplete();
                    } else {
                        observer.onSuccess(value);
                    }
                }
            } catch (InterruptedException e) {
                if (!d.isDisposed()) {
                    observer.onError(e);
                }
            } catch (ExecutionException e2) {
                if (!d.isDisposed()) {
                    // Unwraps the ExecutionException so the observer sees the exception the task
                    // itself threw.
                    observer.onError(e2.getCause());
                }
            } catch (TimeoutException e3) {
                if (!d.isDisposed()) {
                    // Reached only with a positive timeout, when the future is not done within
                    // timeout units.
                    observer.onError(e3);
                }
            }
        }
    }
}
