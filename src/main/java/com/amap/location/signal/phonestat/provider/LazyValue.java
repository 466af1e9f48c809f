/*
 * Creates a value on the first get and caches it. The volatile field and the locked recheck stop
 * concurrent first callers from creating it twice.
 */
package com.amap.location.signal.phonestat.provider;

public abstract class LazyValue<T> {
    public volatile T value;
    public final Object lock = new Object();

    public abstract T create();

    public T get() {
        if (value != null) {
            return value;
        }
        synchronized (lock) {
            if (value == null) {
                this.value = create();
            }
        }
        return this.value;
    }
}
