/*
 * Holds at most one item: offer fills an empty slot and refuses otherwise, while take and takeIf
 * empty it.
 */
package com.obtaren.qwnote.webview;

import kotlin.jvm.functions.Function1;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class SingleItemCache<T> {
    @Nullable
    private T item;

    public final boolean isEmpty() {
        return this.item == null;
    }

    public final boolean offer(T value) {
        if (this.item != null) {
            return false;
        }

        // Offering null returns true but leaves the cache empty, since emptiness is tested by
        // null.
        this.item = value;
        return true;
    }

    @Nullable
    public final T take() {
        T item = this.item;
        this.item = null;
        return item;
    }

    @Nullable
    public final T takeIf(@NonNull Function1<? super T, Boolean> predicate) {
        predicate.getClass();
        if (this.item == null) {
            return null;
        }

        // A false predicate leaves the item cached and returns null, the same result as an empty
        // cache.
        if (!predicate.invoke(this.item).booleanValue()) {
            return null;
        }

        final T obj = this.item;
        this.item = null;
        return obj;
    }
}
