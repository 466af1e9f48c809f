/*
 * Turns an element source into a Completable that reports only whether the source finished or
 * failed. Subscribing wraps the downstream listener in CompletableFromSingleObserver and hands
 * that to the source. The observer holds the upstream Disposable from onSubscribe until a terminal
 * signal. load() builds a Maybe from the same source, passed through the RxJavaPlugins assembly
 * hook.
 */
package unnamed;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.disposables.Disposable;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.internal.disposables.DisposableHelper;

// Ignores the source's value and only forwards completion or error downstream.
public final class CompletableFromMaybe<T> extends Completable implements MaybeLoader<T> {
    public final ElementSource<T> source;

    /**
     * Adapter between the source and the Completable listener. upstream is null until onSubscribe
     * and becomes DisposableHelper.DISPOSED after any terminal signal or dispose.
     */
    public static final class CompletableFromSingleObserver<T> implements ElementObserver<T>, Disposable {
        public final CompletableListener downstream;
        public Disposable upstream;

        public CompletableFromSingleObserver(CompletableListener downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            // Disposes the live upstream first, then swaps in the DISPOSED marker so later
            // isDisposed calls still answer true.
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            // Each terminal callback marks upstream DISPOSED before signalling, so isDisposed is
            // already true when the downstream reacts.
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // DisposableHelper.validate accepts only the first subscription; a second Disposable
            // is disposed and reported to RxJavaPlugins instead of replacing the current one.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                // Passes this observer, not the raw upstream, so a downstream dispose goes through
                // dispose() and updates the marker.
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            // The value is dropped, and a success is signalled to the listener as a plain
            // completion.
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onComplete();
        }
    }

    public CompletableFromMaybe(ElementSource<T> source) {
        this.source = source;
    }

    @Override
    public Maybe<T> load() {
        return RxJavaPlugins.onAssembly(new MaybeFromSource<>(this.source, 0));
    }

    @Override
    public void subscribeActual(CompletableListener observer) {
        this.source.subscribe(new CompletableFromSingleObserver<>(observer));
    }
}
