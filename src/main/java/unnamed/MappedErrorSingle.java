/*
 * Single that subscribes to an ItemSource through an inner observer. The observer forwards
 * subscription and success unchanged and intercepts only errors.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import io.reactivex.Single;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Consumer;

/**
 * Passes any error to the consumer before forwarding it downstream.
 */
public final class MappedErrorSingle<T>
        extends Single<T> {

    public final ItemSource<T> source;

    public final Consumer<? super Throwable> errorConsumer;

    public MappedErrorSingle(ItemSource<T> source, Consumer<? super Throwable> errorConsumer) {
        this.source = source;
        this.errorConsumer = errorConsumer;
    }

    @Override
    public void subscribeActual(final ResultObserver<? super T> subscriber) {
        source.subscribe(new ResultObserver<T>() {
            @Override
            public void onError(Throwable throwable) {
                try {
                    errorConsumer.accept(throwable);
                } catch (Throwable throwable2) {
                	ErrorHandler.throwIfFatal(throwable2);
                    throwable = new CompositeException(throwable, throwable2);
                }
                subscriber.onError(throwable);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // The upstream Disposable is passed straight through, so disposing downstream
                // disposes the source subscription.
                subscriber.onSubscribe(disposable);
            }

            @Override
            public void onSuccess(T t) {
                subscriber.onSuccess(t);
            }
        });
    }

}
