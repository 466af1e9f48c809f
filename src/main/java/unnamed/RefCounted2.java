/*
 * Pairs a value with an atomic reference count that starts at 1 unless a count is given; retain
 * raises it and release lowers it, calling the callback once the count is at or below zero.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class RefCounted2<T> {
    public final AtomicInteger refCount;
    public final ReleaseCallback<T> releaseCallback;
    public final T value;

    public interface ReleaseCallback<T> {
        void onReleased(RefCounted2<T> refCounted, int remaining);
    }

    public RefCounted2(T value, ReleaseCallback<T> releaseCallback) {
        this(value, releaseCallback, 1);
    }

    public final T getValue() {
        return this.value;
    }

    public final int getRefCount() {
        return this.refCount.get();
    }

    public final void release() {
        int remaining = this.refCount.decrementAndGet();
        // Every release that leaves the count at zero or below calls back, so extra releases call
        // again with negative counts: from 1, retain gives 2, a release gives 1 with no call, and
        // another gives 0 and calls with 0.
        if (remaining <= 0) {
            this.releaseCallback.onReleased(this, remaining);
        }
    }

    public RefCounted2(T t, ReleaseCallback<T> releaseCallback, int i) {
        this.value = t;
        this.releaseCallback = releaseCallback;
        this.refCount = new AtomicInteger(i);
    }

    public final RefCounted2<T> retain() {
        this.refCount.incrementAndGet();
        return this;
    }
}
