/*
 * Array-range helpers for a list builder whose elements live in an Object array: comparison with a
 * List, hashing, printing, allocation, copying and nulling slots.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.Arrays;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nListBuilder.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ListBuilder.kt\nkotlin/collections/builders/ListBuilderKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,429:1\n1#2:430\n*E\n")
public final class ListBuilderKt {
    /**
     * These three wrappers only delegate to the generic range methods below.
     */
    public static final boolean arrayRangeEquals(Object[] array, int offset, int length, List list) {
        return ListBuilderKt.rangeEqualsList(array, offset, length, list);
    }

    public static final int arrayRangeHashCode(Object[] array, int offset, int length) {
        return ListBuilderKt.rangeHashCode(array, offset, length);
    }

    public static final String arrayRangeToString(Object[] array, int offset, int length) {
        return ListBuilderKt.rangeToString(array, offset, length);
    }

    /**
     * A negative size is reported through Preconditions2.fail; the null return is reached only if
     * that call returns.
     */
    @NonNull
    public static final <E> E[] arrayOfNulls(int size) {
        if (size < 0) {
            Preconditions2.fail("capacity must be non-negative.");
            return null;
        }
        return (E[]) new Object[size];
    }

    @NonNull
    public static final <T> T[] copyOfArray(@NonNull T[] array, int newSize) {
        // getClass is called only to throw NullPointerException on a null array. copyOf then
        // truncates, or pads with nulls.
        array.getClass();
        return Arrays.copyOf(array, newSize);
    }

    public static final <E> void clearElement(@NonNull E[] array, int index) {
        array.getClass();
        array[index] = null;
    }

    /**
     * Nulls indices from fromIndex up to but not including toIndex; it does nothing when fromIndex
     * is at or past toIndex.
     */
    public static final <E> void clearRange(@NonNull E[] array, int fromIndex, int toIndex) {
        array.getClass();
        while (fromIndex < toIndex) {
            array[fromIndex] = null;
            ++fromIndex;
        }
    }

    /**
     * Sizes are compared first. Elements are compared with a null-safe equality, stopping at the
     * first mismatch.
     */
    public static final <T> boolean rangeEqualsList(T[] array, int offset, int length, List<?> list) {
        if (length != list.size()) {
            return false;
        }
        for (int i = 0; i < length; ++i) {
            if (Intrinsics.areEqual(array[offset + i], list.get(i))) continue;
            return false;
        }
        return true;
    }

    /**
     * Uses the List.hashCode formula, so the result matches an equal List; for example, [1, 2]
     * gives 31 * (31 * 1 + 1) + 2 = 994, and a null element adds 0.
     */
    public static final <T> int rangeHashCode(T[] array, int offset, int length) {
        int result = 1;
        for (int i = 0; i < length; ++i) {
            T element = array[offset + i];
            result = 31 * result + (element != null ? element.hashCode() : 0);
        }
        return result;
    }

    public static final <T> String rangeToString(T[] array, int offset, int length) {
        // The capacity is only a starting guess. The output looks like "[a, b]", an empty range
        // gives "[]" and null elements print as "null".
        StringBuilder builder = new StringBuilder((length * 3) + 2);
        builder.append("[");
        for (int i = 0; i < length; ++i) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(array[offset + i]);
        }
        builder.append("]");
        return builder.toString();
    }
}
