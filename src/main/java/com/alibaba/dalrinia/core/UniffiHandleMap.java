/*
 * Maps long handles to objects so that native code can refer to them by number: insert issues a
 * handle, get looks it up and remove takes it out. An AtomicLong counter and a ConcurrentHashMap
 * let these calls run concurrently.
 */
package com.alibaba.dalrinia.core;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import android.annotation.NonNull;

public final class UniffiHandleMap<T> {

    @NonNull
    public final AtomicLong nextHandle = new AtomicLong(0);

    @NonNull
    public final ConcurrentHashMap<Long, T> handles = new ConcurrentHashMap<>();

    @NonNull
    public final T get(long handle) {
        try {
            T returnValue = this.handles.get(handle);
            if (returnValue == null) {
                throw new InternalException("UniffiHandleMap.get: Invalid handle");
            }
            return returnValue;
        } catch (Throwable thrown) {
            // An unknown handle's InternalException reaches the caller unchanged, because
            // sneakyThrow lets it pass without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    public final int size() {
        return this.handles.size();
    }

    public final long insert(@NonNull T obj) {
        // getAndAdd returns the prior value, so handles run 0, 1, 2, and a removed handle is not
        // issued again by this counter.
        long handle = this.nextHandle.getAndAdd(1L);
        this.handles.put(Long.valueOf(handle), obj);
        return handle;
    }

    @NonNull
    public final T remove(long handle) throws InternalException {
        T obj = this.handles.remove(Long.valueOf(handle));
        if (obj != null) {
            return obj;
        }
        throw new InternalException("UniffiHandleMap: Invalid handle");
    }

    // Rethrows any throwable without declaring it as a checked exception.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
