/*
 * Static factories that adapt each Java primitive array type to the matching Kotlin primitive
 * iterator, so callers can walk a boolean, byte, char, double, float, int, long or short array
 * through a typed next method instead of boxed values. Each method builds the corresponding
 * array-iterator class around the given array and returns it typed as the Kotlin iterator
 * interface.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.collections.BooleanIterator;
import kotlin.collections.ByteIterator;
import kotlin.collections.CharIterator;
import kotlin.collections.DoubleIterator;
import kotlin.collections.FloatIterator;
import kotlin.collections.IntIterator;
import kotlin.collections.LongIterator;
import kotlin.collections.ShortIterator;

public final class ArrayIteratorsKt {

    /**
     * 表现为布尔数组上的迭代器。
     */
    @NonNull
    public static final BooleanIterator booleanIterator(@NonNull boolean[] array) {
        // A new iterator object is built on every call; none is cached or shared between callers.
        return new BooleanArrayIterator(array);
    }

    /**
     * 表现为字节数组上的迭代器。
     */
    @NonNull
    public static final ByteIterator byteIterator(@NonNull byte[] array) {
        return new ByteArrayIterator(array);
    }

    /**
     * 表现为一个来自 [Char] 的数组的迭代器 [CharIterator]
     */
    @NonNull
    public static final CharIterator charIterator(@NonNull char[] array) {
        return new CharArrayIterator(array);
    }

    /**
     * 作为双数组上的迭代器。
     */
    @NonNull
    public static final DoubleIterator doubleIterator(@NonNull double[] array) {
        return new DoubleArrayIterator(array);
    }

    /**
     * 表现为一个浮点数组上的迭代器。
     */
    @NonNull
    public static final FloatIterator floatIterator(@NonNull float[] array) {
        return new FloatArrayIterator(array);
    }

    /**
     * 表现为整数数组上的迭代器。
     */
    @NonNull
    public static final IntIterator intIterator(@NonNull int[] array) {
        return new IntArrayIterator(array);
    }

    /**
     * 表现为长数组上的迭代器。
     */
    @NonNull
    public static final LongIterator longIterator(@NonNull long[] array) {
        return new LongArrayIterator(array);
    }

    /**
     * 表现为[Short]数组上的迭代器。
     */
    @NonNull
    public static final ShortIterator shortIterator(@NonNull short[] array) {
        return new ShortArrayIterator(array);
    }
}
