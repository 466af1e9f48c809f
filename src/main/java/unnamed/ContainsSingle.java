/*
 * Emits one Boolean telling whether a ValueSource's item equals a stored value, using
 * Checks3.valuesEqual for the comparison. subscribeActual wraps each downstream in a new
 * ContainsObserver. That observer hands itself downstream as the disposable and turns the source's
 * outcome into one result: an item gives the comparison, completion without an item gives FALSE,
 * and an error is passed through. Each of the three terminal signals first swaps upstream for
 * DISPOSED.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.internal.disposables.DisposableHelper;

public final class ContainsSingle<T> extends Single<Boolean> implements SourceProvider2<T> {

    public final ValueSource<T> source;
    public final Object value;

    @Override
    public ValueSource<T> source() {
        return this.source;
    }

    public static final class ContainsObserver implements ValueObserver<Object>, ResultObserver2 {

        public final ResultObserver<? super Boolean> downstream;
        public final Object value;
        public ResultObserver2 upstream;

        public ContainsObserver(ResultObserver<? super Boolean> downstream, Object value) {
            this.downstream = downstream;
            this.value = value;
        }

        @Override
        public void dispose() {
            // Requires onSubscribe to have run first, because upstream is null until then.
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            // Once a terminal signal has arrived this reads the state of DISPOSED, which RxJava
            // reports as disposed.
            return this.upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onSuccess(Boolean.FALSE);
        }

        @Override
        public void onError(Throwable e) {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onError(e);
        }

        @Override
        public void onSubscribe(ResultObserver2 upstream) {
            // validate refuses a second upstream once one is set, so downstream.onSubscribe runs
            // at most once per observer.
            if (DisposableHelper.validate(this.upstream, upstream)) {
                this.upstream = upstream;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(Object item) {
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onSuccess(Checks3.valuesEqual(item, this.value));
        }
    }

    public ContainsSingle(ValueSource<T> source, Object obj) {
        this.source = source;
        this.value = obj;
    }

    @Override
    public void subscribeActual(ResultObserver<? super Boolean> observer) {
        this.source.subscribe(new ContainsObserver(observer, this.value));
    }
}
