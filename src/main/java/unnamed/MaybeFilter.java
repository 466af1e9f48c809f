/*
 * Filters a single-item source into a Maybe. Each subscription wraps the observer in a
 * FilterObserver, which passes a success on only when the predicate accepts it and otherwise
 * completes empty. Errors and the upstream disposable go straight to the downstream observer.
 */
package unnamed;

import io.reactivex.MaybeObserver;

import io.reactivex.disposables.Disposable;

import io.reactivex.Maybe;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.disposables.DisposableHelper;

public final class MaybeFilter<T> extends Maybe<T> {
    public final ItemSource<T> source;
    public final Predicate<? super T> predicate;

    public static final class FilterObserver<T> implements ResultObserver<T>, Disposable {
        public final MaybeObserver<? super T> downstream;
        public final Predicate<? super T> predicate;
        public Disposable upstream;

        public FilterObserver(MaybeObserver<? super T> observer, Predicate<? super T> predicate) {
            this.downstream = observer;
            this.predicate = predicate;
        }

        @Override
        public void dispose() {
            // The field is swapped to DISPOSED before the old upstream is disposed, so isDisposed
            // reports true from then on.
            Disposable disposable3 = this.upstream;
            this.upstream = DisposableHelper.DISPOSED;
            disposable3.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public void onSubscribe(Disposable disposable3) {
            // validate rejects a second subscription while upstream is already set, so downstream
            // receives onSubscribe only once.
            if (DisposableHelper.validate(this.upstream, disposable3)) {
                this.upstream = disposable3;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T t) {
            boolean z;
            try {
                // A predicate that throws turns into onError once ErrorHandler.throwIfFatal
                // returns, and neither onSuccess nor onComplete follows.
                z = this.predicate.test(t);
            } catch (Throwable th) {
                ErrorHandler.throwIfFatal(th);
                this.downstream.onError(th);
                return;
            }
            if (z) {
                this.downstream.onSuccess(t);
            } else {
                this.downstream.onComplete();
            }
        }
    }

    public MaybeFilter(ItemSource<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        this.source.subscribe(new FilterObserver<>(observer, this.predicate));
    }
}
