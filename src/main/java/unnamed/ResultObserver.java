/*
 * Callbacks for a subscription Disposable, a success value, or a Throwable error.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public interface ResultObserver<T> {
    void onError(Throwable th);

    void onSubscribe(Disposable disposable3);

    void onSuccess(T t);
}
