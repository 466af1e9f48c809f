/*
 * Creates long arrays that hold ULong values as their raw 64-bit data.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.ExperimentalUnsignedTypes;
import kotlin.ULong;
import kotlin.jvm.functions.Function1;

public final class UnsignedArraysKt {
    @ExperimentalUnsignedTypes
    @InlineOnly
    @SinceKotlin(
            version = "1.3"
    )
    public static final long[] ulongArrayOf(long... elements) {
        // Returns the varargs array itself, not a copy.
        return elements;
    }

    @ExperimentalUnsignedTypes
    @InlineOnly
    @SinceKotlin(
            version = "1.3"
    )
    public static final long[] createULongArray(int size, Function1<? super Integer, ULong> init) {
        long[] array = new long[size];

        // init runs once per index in ascending order; a negative size throws
        // NegativeArraySizeException at allocation.
        for(int i = 0; i < size; ++i) {
            array[i] = init.invoke(i).data;
        }

        return array;
    }
}
