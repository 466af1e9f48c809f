/*
 * List and collection helpers that find by predicate, index from the end and remove matching
 * elements; the find and remove-first methods return null when nothing matches.
 */
package com.taobao.tixel.util;

import java.util.Collection;
import java.util.List;

import java.util.function.Predicate;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class CollectionSupport {
    public @Nullable static <E> E findFirst(@NonNull Collection<E> collection, @NonNull Predicate<? super E> predicate) {
        for (E element : collection) {
            if (predicate.test(element)) {
                return element;
            }
        }
        return null;
    }

    public static <E> E getLast(List<E> list) {
        return getFromEnd(list, 0);
    }

    public static <E> E getFromEnd(List<E> list, int reverseIndex) {
        // reverseIndex 0 is the last element; with size 5 and reverseIndex 1 the index is 3. An
        // empty list gives -1, and get throws.
        int index = list.size() - reverseIndex - 1;
        return list.get(index);
    }

    public static <E> void removeMatching(@NonNull List<E> list, @NonNull Predicate<? super E> predicate) {
        // i advances only when nothing is removed, because a removal shifts the next element into
        // slot i.
        for (int i = 0; i < list.size(); ) {
            E element = list.get(i);
            if (predicate.test(element)) {
                list.remove(i);
            } else {
                ++i;
            }
        }
    }

    public static  @Nullable <E> E removeFirstMatching(@NonNull Collection<E> collection, @NonNull Predicate<? super E> predicate) {
        for (E element : collection) {
            if (predicate.test(element)) {
                // Returns right after removing, so the iterator is never advanced after the
                // collection has changed.
                collection.remove(element);
                return element;
            }
        }
        return null;
    }
}
