/*
 * Array helpers that fill a caller-supplied output array from an index or input array through a
 * mapper, or unbox an Integer set into an int array.
 */
package com.taobao.tixel.util;

import java.util.Set;

import unnamed.IndexedMapper;
import android.annotation.NonNull;
import unnamed.UnaryFunction;

public class ArraySupport {

    /**
     * out must be at least as long as indices; the same cookie is passed to every mapper call.
     */
    public static <U,R> void mapIndices(@NonNull int[] indices, @NonNull R[] out, @NonNull IndexedMapper<U,R> mapper, U cookie) {
        for(int i = 0 ; i < indices.length; ++i) {
            out[i] = mapper.apply(indices[i], cookie);
        }
    }

    public static <T,R> void mapInto(@NonNull T[] input, @NonNull R[] out, @NonNull UnaryFunction<T,R> mapper) {
        for(int i = 0 ; i < input.length; ++i) {
            out[i] = mapper.apply(input[i]);
        }
    }

    public static @NonNull int[] toIntArray(@NonNull Set<Integer> input) {
        int[] out = new int[input.size()];
        int i = 0;
        for(Integer nu : input) {
            // Elements follow the set's iteration order; a null element throws on unboxing.
            out[i++] = nu;
        }

        return out;
    }
}
