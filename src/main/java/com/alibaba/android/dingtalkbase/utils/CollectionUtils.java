/*
 * Null-tolerant size and emptiness checks for collections and maps, plus a list copy.
 */
package com.alibaba.android.dingtalkbase.utils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtils {

    /**
     * Returns null, not an empty list, for null or empty input; otherwise returns a new ArrayList
     * with the same element references, so structural changes to one list don't affect the other.
     */
    @Nullable
    public static <T> List<T> copyNonEmpty(List<T> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        return new ArrayList<T>(data);
    }

    public static <T> int sizeOf(Collection<T> data) {
        return data != null ? data.size() : 0;
    }

    public static boolean isEmpty(Collection data){
        return data == null || data.size() == 0;
    }

    public static boolean isEmpty(java.util.Map<?, ?> data){
        return data == null || data.isEmpty();
    }

}
