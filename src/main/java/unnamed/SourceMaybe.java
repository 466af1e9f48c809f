/*
 * Wraps a SingleValueSource as a Maybe: each subscription wraps the downstream MaybeResultObserver
 * in a SourceMaybeObserver and subscribes it to the source. The observer forwards onSubscribe,
 * onSuccess and onError. After a terminal signal it swaps its upstream reference for
 * DisposableHelper.DISPOSED, so isDisposed reports true and the upstream is no longer held.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import io.reactivex.Maybe;
import io.reactivex.internal.disposables.DisposableHelper;

public final class SourceMaybe<T>
        extends Maybe<T>
        implements UpstreamSourceHolder<T>
{
    public final SingleValueSource<T> source;

    public static final class SourceMaybeObserver<T>
            implements ResultObserver<T>, Disposable
    {
        public final MaybeResultObserver<? super T> downstream;
        public Disposable upstream;

        public SourceMaybeObserver(MaybeResultObserver<? super T> actual)
        {
            this.downstream = actual;
        }

        @Override
        public void dispose()
        {
            // upstream starts null and is set only in onSubscribe, so dispose and isDisposed need
            // onSubscribe to have run first.
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed()
        {
            return this.upstream.isDisposed();
        }

        @Override
        public void onError(Throwable e)
        {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d)
        {
            // validate rejects a second onSubscribe and disposes the new Disposable, so downstream
            // sees onSubscribe only once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T t)
        {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onSuccess(t);
        }
    }

    public SourceMaybe(SingleValueSource<T> source)
    {
        this.source = source;
    }

    @Override
    public void l1(MaybeResultObserver<? super T> observer)
    {
        this.source.subscribe(new SourceMaybeObserver<>(observer));
    }

    @Override
    public SingleValueSource<T> source()
    {
        return this.source;
    }
}
