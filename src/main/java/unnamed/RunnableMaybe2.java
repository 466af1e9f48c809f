/*
 * A Maybe that runs a Runnable and never emits a value. On subscription it hands the observer a
 * disposable and runs the action unless that disposable is already disposed. It then signals
 * either completion or the error. As a Callable, it runs the action and returns null.
 */
package unnamed;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposable;

import io.reactivex.Maybe;
import io.reactivex.disposables.a_2;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Callable;

public final class RunnableMaybe2<T> extends Maybe<T> implements Callable<T> {

    public final Runnable action;

    public RunnableMaybe2(Runnable action) {
        this.action = action;
    }

    @Override
    public T call() throws Exception {
        action.run();
        // The action's outcome has no value, so call always yields null.
        return null;
    }

    @Override
    public void l1(vg7<? super T> observer) {
        Disposable d = a_2.f(Functions.b);
        observer.onSubscribe(d);

        // The observer may dispose during onSubscribe. In that case the action never runs.
        if (d.isDisposed()) {
            return;
        }

        try {
            action.run();
        } catch (Throwable e) {
            // Fatal errors are rethrown. An error that arrives after disposal goes to
            // RxJavaPlugins.onError so it is not lost.
            ErrorHandler.throwIfFatal(e);
            if (!d.isDisposed()) {
                observer.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
            return;
        }

        // Success produces only completion, and nothing is signalled once the observer has
        // disposed.
        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }

}
