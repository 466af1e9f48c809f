/*
 * Single that relays a source's subscription and success unchanged and turns an error into a
 * success value. The value comes from fallback when it is set, otherwise from fallbackValue. A
 * fallback that throws yields a CompositeException of both errors, and a null value yields a
 * NullPointerException whose cause is the source error.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import io.reactivex.Single;
import io.reactivex.exceptions.CompositeException;

public final class OnErrorReturnSingle<T> extends Single<T> {
    public final ThrowingFunction<? super Throwable, ? extends T> fallback;
    public final T fallbackValue;

    public final ItemSource<? extends T> source;

    public OnErrorReturnSingle(ItemSource<? extends T> source2, ThrowingFunction<? super Throwable, ? extends T> function, T fallbackValue2) {
        this.source = source2;
        this.fallback = function;
        this.fallbackValue = fallbackValue2;
    }

    @Override
    public void J0(ResultObserver<? super T> observer) {
        this.source.subscribe(new ResultObserver<T>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                observer.onSubscribe(disposable);
            }

            @Override
            public void onError(Throwable e2) {
                T result;
                ThrowingFunction<? super Throwable, ? extends T> fallback = OnErrorReturnSingle.this.fallback;
                // fallback wins whenever it is non-null, so fallbackValue is read only when no
                // function was given.
                if (fallback != null) {
                    try {
                        result = fallback.apply(e2);
                    } catch (Throwable th) {
                        ErrorHandler.throwIfFatal(th);
                        CompositeException compositeException = new CompositeException(e2, th);
                        observer.onError(compositeException);
                        return;
                    }
                } else {
                    result = OnErrorReturnSingle.this.fallbackValue;
                }
                // The null check covers both sources, so a null fallbackValue turns every source
                // error into this NullPointerException.
                if (result == null) {
                    NullPointerException e3 = new NullPointerException("Value supplied was null");
                    e3.initCause(e2);
                    observer.onError(e3);
                    return;
                }
                observer.onSuccess(result);
            }

            @Override
            public void onSuccess(T obj) {
                observer.onSuccess(obj);
            }
        });
    }
}
