/*
 * A Completable that passes on the source's completion. If the source fails, it asks errorMapper
 * for a fallback CompletableSource and subscribes the downstream observer to that instead. One
 * SequentialDisposable is handed downstream first and then updated with the source's disposable
 * and later the fallback's, so disposing downstream reaches whichever subscription is active. The
 * fallback gets only one chance: its errors are not mapped again.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import io.reactivex.CompletableSource;
import io.reactivex.CompletableObserver;
import io.reactivex.Completable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.SequentialDisposable;

public final class CompletableOnErrorResumeNext extends Completable {

    public final CompletableSource source;

    public final ThrowingFunction<? super Throwable, ? extends CompletableSource> errorMapper;

    public CompletableOnErrorResumeNext(CompletableSource source, ThrowingFunction<? super Throwable, ? extends CompletableSource> errorMapper) {
        this.source = source;
        this.errorMapper = errorMapper;
    }

    @Override
    public void subscribeActual(final CompletableObserver observer) {
        // This is created and passed to onSubscribe before the source is subscribed, so downstream
        // can dispose at once, even before the source calls onSubscribe.
        SequentialDisposable disposable = new SequentialDisposable();
        observer.onSubscribe(disposable);

        source.subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable.update(d);
            }

            @Override
            public void onError(Throwable e) {
                CompletableSource c;

                try {
                    // If the mapper itself throws, ErrorHandler.throwIfFatal runs first. Then the
                    // mapper's exception and the original error go downstream together in one
                    // CompositeException.
                    c = errorMapper.apply(e);
                } catch (Throwable ex) {
                    ErrorHandler.throwIfFatal(ex);
                    observer.onError(new CompositeException(ex, e));
                    return;
                }

                // A null fallback is reported as a NullPointerException whose cause is the
                // source's original error.
                if (c == null) {
                    NullPointerException npe = new NullPointerException("The CompletableConsumable returned is null");
                    npe.initCause(e);
                    observer.onError(npe);
                    return;
                }

                c.subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The fallback's disposable replaces the source's in the same
                        // SequentialDisposable that downstream already holds.
                        disposable.update(d);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // Errors from the fallback go downstream as they are; errorMapper is not
                        // applied a second time.
                        observer.onError(ex);
                    }

                    @Override
                    public void onComplete() {
                        observer.onComplete();
                    }
                });
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }
}
