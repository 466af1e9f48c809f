/*
 * Maybe that runs its RunAction once per subscription and then completes without a value. Called
 * as a Callable, it runs the action synchronously and returns null.
 */
package unnamed;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposable;

import io.reactivex.Maybe;
import io.reactivex.disposables.a_2;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Callable;

public final class RunnableMaybe<T> extends Maybe<T> implements Callable<T> {
    public final RunAction runnable;

    public RunnableMaybe(RunAction runnable) {
        this.runnable = runnable;
    }

    @Override
    public T call() throws Exception {
        this.runnable.run();
        return null;
    }

    @Override
    public void l1(MaybeReceiver<? super T> observer) {
        // A new disposable for each subscriber is handed over before the action runs, so a
        // subscriber that disposes inside onSubscribe stops the action from running at all.
        Disposable RxBreakpoint = a_2.f(Functions.b);
        observer.onSubscribe(RxBreakpoint);
        if (!RxBreakpoint.isDisposed()) {
            try {
                this.runnable.run();
            } catch (Throwable th) {
                // Fatal errors are rethrown. Other errors go to the observer, or to RxJavaPlugins once
                // it has disposed, so they are never dropped.
                ErrorChecks.rethrowIfFatal(th);
                if (!RxBreakpoint.isDisposed()) {
                    observer.onError(th);
                } else {
                    RxJavaPlugins.onError(th);
                }
                return;
            }
            // Disposal during the run suppresses onComplete, but the action itself is not
            // interrupted.
            if (!RxBreakpoint.isDisposed()) {
                observer.onComplete();
            }
        }
    }
}
