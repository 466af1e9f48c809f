/*
 * Static helpers that give an Android LongSparseArray map-like operations: lookups by key or
 * value, defaults, bulk put, merging, conditional removal, and key and value iterators. Each one
 * works by index through keyAt and valueAt from 0 up to size, so entries are visited in the
 * array's ascending key order.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import android.util.LongSparseArray;

import java.util.Iterator;

import kotlin.collections.LongIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class LongSparseArrayKt {
    public static final <T> boolean containsKey(@NonNull LongSparseArray<T> $this$containsKey, long key) {
        // indexOfKey returns a negative insertion point when the key is absent, so any index of 0
        // or more means the key is present.
        return $this$containsKey.indexOfKey(key) >= 0;
    }

    /**
     * Same test as containsKey under another name.
     */
    public static final <T> boolean hasKey(@NonNull LongSparseArray<T> $this$hasKey, long key) {
        return $this$hasKey.indexOfKey(key) >= 0;
    }

    public static final <T> boolean containsValue(@NonNull LongSparseArray<T> $this$containsValue, T value) {
        // indexOfValue compares values with == rather than equals, so an equal but distinct object
        // is not found.
        return $this$containsValue.indexOfValue(value) >= 0;
    }

    public static final <T> void forEachEntry(@NonNull LongSparseArray<T> $this$forEach, @NonNull Function2<? super Long, ? super T, Unit> action) {
        // Size is read once before the loop, so the action must not add or remove entries, or the
        // indexes shift or run past the end.
        int size = $this$forEach.size();
        for (int i = 0; i < size; i++) {
            action.invoke($this$forEach.keyAt(i), $this$forEach.valueAt(i));
        }
    }

    public static final <T> T getOrDefault(@NonNull LongSparseArray<T> $this$getOrDefault, long key, T defaultValue) {
        // A key mapped to null is treated like a missing key and yields the default.
        T $this$getOrElse$iv = $this$getOrDefault.get(key);
        return $this$getOrElse$iv == null ? defaultValue : $this$getOrElse$iv;
    }

    public static final <T> T getOrElse(@NonNull LongSparseArray<T> $this$getOrElse, long key, @NonNull Function0<? extends T> defaultValue) {
        // The supplier runs only when the lookup gives null, which also includes a key stored with
        // a null value.
        T t = $this$getOrElse.get(key);
        return t == null ? defaultValue.invoke() : t;
    }

    public static final <T> int size(@NonNull LongSparseArray<T> $this$size) {
        return $this$size.size();
    }

    public static final <T> boolean isEmpty(@NonNull LongSparseArray<T> $this$isEmpty) {
        return $this$isEmpty.size() == 0;
    }

    public static final <T> boolean isNotEmpty(@NonNull LongSparseArray<T> $this$isNotEmpty) {
        return $this$isNotEmpty.size() != 0;
    }

    @NonNull
    public static final <T> LongIterator keyIterator(@NonNull final LongSparseArray<T> $this$keyIterator) {
        // hasNext re-reads size on each call, and nextLong does not check bounds, so callers must
        // call hasNext before each nextLong.
        return new LongIterator() {
            public int index;

            public final int getIndex() {
                return this.index;
            }

            public final void setIndex(int i) {
                this.index = i;
            }

            @Override
            public boolean hasNext() {
                return this.index < $this$keyIterator.size();
            }

            @Override
            public long nextLong() {
                int i = this.index;
                this.index = i + 1;
                return $this$keyIterator.keyAt(i);
            }
        };
    }

    @NonNull
    public static final <T> LongSparseArray<T> plus(@NonNull LongSparseArray<T> $this$plus, @NonNull LongSparseArray<T> other) {
        // Capacity is the sum of both sizes. Entries from other are put after the receiver's, so
        // for a key present in both, other's value wins; e.g. {1:a, 2:b} plus {2:c} gives {1:a,
        // 2:c}.
        LongSparseArray result = new LongSparseArray($this$plus.size() + other.size());
        putAll(result, $this$plus);
        putAll(result, other);
        return result;
    }

    public static final <T> void putAll(@NonNull LongSparseArray<T> $this$putAll, @NonNull LongSparseArray<T> other) {
        int size = other.size();
        for (int i = 0; i < size; i++) {
            $this$putAll.put(other.keyAt(i), other.valueAt(i));
        }
    }

    public static final <T> boolean remove2(@NonNull LongSparseArray<T> $this$remove, long key, T value) {
        // Removes only when the key exists and its stored value equals the given one; e.g. key 5
        // mapped to "x" with value "y" leaves the array unchanged and returns false.
        int index = $this$remove.indexOfKey(key);
        if (index >= 0 && Equality.areEqual((Object) value, $this$remove.valueAt(index))) {
            $this$remove.removeAt(index);
            return true;
        }
        return false;
    }

    public static final <T> void set(@NonNull LongSparseArray<T> $this$set, long key, T value) {
        $this$set.put(key, value);
    }

    @NonNull
    public static final <T> Iterator<T> valueIterator(@NonNull final LongSparseArray<T> $this$valueIterator) {
        // Read-only iterator over values in index order; remove always throws, and next assumes
        // hasNext returned true.
        final class ValueIterator implements Iterator<T>, KMappedMarker {
            public int index;

            public final int getIndex() {
                return this.index;
            }

            public final void setIndex(int i) {
                this.index = i;
            }

            @Override
            public boolean hasNext() {
                return this.index < $this$valueIterator.size();
            }

            @Override
            public T next() {
                int i = this.index;
                this.index = i + 1;
                return $this$valueIterator.valueAt(i);
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new ValueIterator();
    }
}
