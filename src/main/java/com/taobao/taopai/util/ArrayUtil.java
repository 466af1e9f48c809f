/*
 * Finds values in int arrays and object arrays by scanning them in order from the start.
 */
package com.taobao.taopai.util;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class ArrayUtil {

    static public boolean contains(@NonNull int[] array, int item) {
        for (int value : array) {
            if (value == item) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if at least one of the items is in the array; an empty items list gives false. Each
     * item scans the whole array again.
     */
    static public boolean containsAny(int[] array, int... items) {
        for (int value : items) {
            if (contains(array, value)) {
                return true;
            }
        }
        return false;
    }

    static public int indexOf(@NonNull int[] array, int item) {
        for (int i = 0; i < array.length; ++i) {
            if (item == array[i]) return i;
        }
        // -1 means the item was not found; for a repeated value, the first index is returned.
        return -1;
    }

    /**
     * Compares references with == rather than equals, so a different but equal object is not
     * found; a null item matches the first null element.
     */
    static public <T> int indexOfObject(@NonNull T[] array, @Nullable T item) {
        for (int i = 0; i < array.length; ++i) {
            if (item == array[i]) return i;
        }
        return -1;
    }

}
