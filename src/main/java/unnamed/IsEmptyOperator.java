/*
 * Turns an upstream source into a single Boolean result: true when the source completes without a
 * value, false as soon as it delivers one. subscribeActual wraps each downstream observer in an
 * IsEmptyObserver, which passes errors through unchanged and forwards disposal to the upstream
 * handle it stores in onSubscribe.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

public final class IsEmptyOperator<T> extends UpstreamOperator<T, Boolean>
{
    public IsEmptyOperator(UpstreamSource<T> source)
    {
        super(source);
    }

    @Override
    public void subscribeActual(ResultObserver<? super Boolean> observer)
    {
        source.subscribe(new IsEmptyObserver<>(observer));
    }

    public IsEmptyOperator(UpstreamSource source, int i)
    {
        super(source);
    }

    public static final class IsEmptyObserver<T> implements ResultObserver<T>, DisposableResource
    {
        public final ResultObserver<? super Boolean> downstream;
        public DisposableResource upstream;

        public IsEmptyObserver(ResultObserver<? super Boolean> actual)
        {
            downstream = actual;
        }

        @Override
        public void dispose()
        {
            // Works only after onSubscribe has stored upstream; before that the field is null.
            upstream.dispose();
        }

        @Override
        public boolean isDisposed()
        {
            return upstream.isDisposed();
        }

        @Override
        public void onError(Throwable error)
        {
            downstream.onError(error);
        }

        @Override
        public void onSubscribe(DisposableResource disposable)
        {
            // validate refuses a null or second disposable, so downstream gets onSubscribe only
            // once, with this observer as its disposable.
            if (DisposableHelper.validate(upstream, disposable)) {
                upstream = disposable;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value)
        {
            downstream.onSuccess(Boolean.valueOf(false));
        }

        @Override
        public void onComplete()
        {
            downstream.onSuccess(Boolean.valueOf(true));
        }
    }
}
