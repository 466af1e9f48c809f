/*
 * Passes on only the upstream values that satisfy a predicate; each subscription wraps the
 * observer in a FilterObserver. Outside fused mode, onNext tests each value and forwards the ones
 * that match. In fused mode, the filtering happens in poll instead.
 */
package unnamed;

import io.reactivex.Observer;

public final class ObservableFilter<T> extends AbstractUpstreamObservable<T, T> {
    public final Predicate<? super T> predicate;

    public ObservableFilter(UpstreamSource<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        this.source.subscribe(new FilterObserver<>(observer, this.predicate));
    }

    public static final class FilterObserver<T> extends FuseableObserverBase<T, T> {
        public final Predicate<? super T> predicate;

        public FilterObserver(Observer<? super T> observer, Predicate<? super T> predicate) {
            super(observer);
            this.predicate = predicate;
        }

        @Override
        public void onNext(T value) {
            // sourceMode 0 means no fusion. A predicate that throws has its exception passed to
            // fail, and the value is dropped.
            if (this.sourceMode == 0) {
                boolean passed;
                try {
                    passed = this.predicate.test(value);
                } catch (Throwable e) {
                    fail(e);
                    return;
                }
                if (passed) {
                    this.downstream.onNext(value);
                }
                return;
            }
            // in fused mode values are pulled and filtered through poll()
            this.downstream.onNext(null);
        }

        @Override
        public T poll() throws Exception {
            Object value;
            do {
                // Skips rejected values until one passes or the queue is empty, in which case null
                // is returned. An exception from the predicate propagates to the caller.
                value = this.queue.poll();
            } while (value != null && !this.predicate.test((T) value));
            return (T) value;
        }

        @Override
        public int requestFusion(int mode) {
            // Grants whatever fusion mode transitiveFusion allows for the requested mode.
            return transitiveFusion(mode);
        }
    }
}
