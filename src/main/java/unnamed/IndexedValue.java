/*
 * Immutable pair of an integer index and an optional value, with Kotlin data-class style
 * accessors, copy, and value-based equals, hashCode and toString.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class IndexedValue<T> {
    public final int index;
    public final T value;

    /**
     * Bit 1 of i2 keeps the current index and bit 2 keeps the current value. For example, mask 2
     * returns a copy with the new index and the old value; obj is not read.
     */
    public static IndexedValue copy$default(IndexedValue indexedValue, int i, Object t, int i2, Object obj) {
        if ((i2 & 1) != 0) {
            i = indexedValue.index;
        }
        if ((i2 & 2) != 0) {
            t = indexedValue.value;
        }
        return indexedValue.copy(i, t);
    }

    public final int component1() {
        return this.index;
    }

    public final T component2() {
        return this.value;
    }

    @NonNull
    public final IndexedValue<T> copy(int i, T t) {
        return new IndexedValue<>(i, t);
    }

    public IndexedValue(int i, T t) {
        this.index = i;
        this.value = t;
    }

    public final int getIndex() {
        return this.index;
    }

    public final T getValue() {
        return this.value;
    }

    /**
     * A null value adds 0, so IndexedValue(3, null) hashes to 93.
     */
    @Override
    public int hashCode() {
        int hashCode = Integer.hashCode(this.index) * 31;
        T t = this.value;
        return hashCode + (t != null ? t.hashCode() : 0);
    }

    /**
     * Index must match exactly; values are compared null-safely by Intrinsics.areEqual, so two
     * null values count as equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof IndexedValue) {
                IndexedValue indexedValue = (IndexedValue) obj;
                return this.index == indexedValue.index && Intrinsics.areEqual(this.value, indexedValue.value);
            }
            return false;
        }
        return true;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("IndexedValue(index=");
        sb.append(this.index);
        sb.append(", value=");
        sb.append(this.value);
        sb.append(")");
        return sb.toString();
    }
}
