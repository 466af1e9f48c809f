/*
 * Turns a Completable's error into normal completion when a predicate accepts it. Subscribe and
 * completion signals pass unchanged from the source to the observer, and only onError is
 * inspected. Each subscription wraps the observer in a fresh inner observer.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import io.reactivex.CompletableSource;
import io.reactivex.CompletableObserver;
import io.reactivex.Completable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Predicate;

public final class CompletableOnErrorComplete extends Completable {

    public final CompletableSource source;

    public final Predicate<? super Throwable> predicate;

    public CompletableOnErrorComplete(CompletableSource source, Predicate<? super Throwable> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(final CompletableObserver observer) {
        source.subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                boolean b;
                try {
                    b = predicate.test(e);
                } catch (Throwable ex) {
                    // If the predicate itself throws, ErrorHandler.handle gets that exception
                    // first. The observer then receives a CompositeException holding the original
                    // error and the predicate's failure, and the early return stops a second
                    // terminal signal.
                    ErrorHandler.handle(ex);
                    observer.onError(new CompositeException(e, ex));
                    return;
                }
                if (b) {
                    observer.onComplete();
                } else {
                    observer.onError(e);
                }
            }

        });
    }

}
