package com.taobao.tixel.util;

import java.util.Set;

import unnamed.IndexedMapper;
import unnamed.NonNull4;
import unnamed.UnaryFunction;

public class ArraySupport {

    /**
     * out must be at least as long as indices; any slots past that length are left untouched.
     */
    public static <U,R> void mapIndices(@NonNull4 int[] indices, @NonNull4 R[] out, @NonNull4 IndexedMapper<U,R> mapper, U cookie) {
        for(int i = 0 ; i < indices.length; ++i) {
            out[i] = mapper.apply(indices[i], cookie);
        }
    }

    public static <T,R> void mapInto(@NonNull4 T[] input, @NonNull4 R[] out, @NonNull4 UnaryFunction<T,R> mapper) {
        for(int i = 0 ; i < input.length; ++i) {
            out[i] = mapper.apply(input[i]);
        }
    }

    /**
     * The set must not hold null, because unboxing a null element throws NullPointerException.
     */
    public static @NonNull4 int[] toIntArray(@NonNull4 Set<Integer> input) {
        int[] out = new int[input.size()];
        int i = 0;
        for(Integer nu : input) {
            out[i++] = nu;
        }

        return out;
    }
}
