/*
 * Static helpers for null-tolerant work on collections: lookups, filtering, in-place removal and
 * sorting, size and emptiness checks, and string formatting. Most of them return null or zero, or
 * do nothing, when the collection or callback is null. findFirst, filter and findLast skip null
 * elements before calling ItemFilter.filter. sortedEquals and the two sort helpers reorder the
 * caller's list in place.
 */
package com.alibaba.android.mozisdk.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

import unnamed.ItemFilter;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Visitor2;

public class CollectionUtils {

    /**
     * Both lists are sorted in place before the comparison, so the callers get them back
     * reordered; two identical references count as equal, a single null as unequal.
     */
    public static boolean sortedEquals(List<String> a, List<String> b) {
        if (a == b) {
            return true;
        }

        if (a == null || b == null) {
            return false;
        }

        Collections.sort(a);
        Collections.sort(b);

        return a.equals(b);
    }

    /**
     * Returns the first non-null element, in iteration order, that the filter accepts, or null if
     * none does.
     */
    public static <T> T findFirst(Collection<T> collection, ItemFilter<T> itemFilter) {
        if (collection == null || itemFilter == null) {
            return null;
        }

        for (T item : collection) {
            if (item == null) {
                continue;
            }

            if (itemFilter.filter(item)) {
                return item;
            }
        }

        return null;
    }

    @Nullable
    public static <T> T first(@Nullable List<T> array) {
        if (array != null && !array.isEmpty()) {
            return array.get(0);
        }

        return null;
    }

    /**
     * A negative index or one past the end gives null instead of an exception; the list itself
     * must not be null.
     */
    @Nullable
    public static <T> T getOrNull(@NonNull List<T> array, int index) {
        if (index < 0 || index >= array.size()) {
            return null;
        }

        return array.get(index);
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Builds a new ArrayList of the accepted non-null elements in source order; null input gives
     * null, not an empty list.
     */
    public static <T> List<T> filter(List<T> collection, ItemFilter<T> itemFilter) {
        if (collection == null || itemFilter == null) {
            return null;
        }

        List<T> result = new ArrayList<T>();
        for (T item : collection) {
            if (item != null && itemFilter.filter(item)) {
                result.add(item);
            }
        }

        return result;
    }

    /**
     * Unlike filter, this passes null elements to the filter as well; removal goes through the
     * iterator, so the collection's iterator must support remove.
     */
    public static <T> void removeIf(Collection<T> collection, ItemFilter<T> filter) {
        if (filter == null || isEmpty(collection)) {
            return;
        }

        Iterator<T> it = collection.iterator();
        while (it.hasNext()) {
            if (filter.filter(it.next())) {
                it.remove();
            }
        }
    }

    /**
     * Starts a ListIterator at size() and walks backwards, so the match nearest the end wins.
     */
    public static <T> T findLast(List<T> collection, ItemFilter<T> itemFilter) {
        if (collection == null || itemFilter == null) {
            return null;
        }

        ListIterator<T> it = collection.listIterator(collection.size());
        while (it.hasPrevious()) {
            T item = it.previous();
            if (item != null && itemFilter.filter(item)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Returns a new LinkedList holding the non-null elements in order, or null for a null list.
     */
    public static <T> List<T> nonNullCopy(List<? extends T> array) {
        if (array == null) {
            return null;
        }

        List<T> result = new LinkedList<T>();
        for (T o : array) {
            if (o != null) {
                result.add(o);
            }
        }

        return result;
    }

    public static int size(Collection collection) {
        if (collection == null) {
            return 0;
        }

        return collection.size();
    }

    /**
     * Comparing the rhs key with the lhs key reverses natural order, e.g. keys 3,7,5 sort to
     * 7,5,3; Collections.sort is stable, so equal keys keep their earlier order. A null key
     * function leaves the list untouched.
     */
    public static <T> void sortDescendingInt(List<T> list, final ToIntFunction<T> keyFunction) {
        if (keyFunction == null) return;

        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T lhs, T rhs) {
                return Integer.compare(keyFunction.applyAsInt(rhs), keyFunction.applyAsInt(lhs));
            }
        });
    }

    public static <T> void sortDescendingLong(List<T> list, final ToLongFunction<T> keyFunction) {
        if (keyFunction == null) return;

        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T lhs, T rhs) {
                long long1 = keyFunction.applyAsLong(lhs);
                long long2 = keyFunction.applyAsLong(rhs);
                // Returns -1 when lhs has the larger key, so larger keys sort first.
                return ((long1 == long2) ? 0 : ((long1 > long2) ? -1 : 1));
            }
        });
    }

    @NonNull
    public static <T> String listToString(@Nullable List<T> items) {
        if (items == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder("[");
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                builder.append(String.valueOf(items.get(i)));
                if (i < items.size() - 1) {
                    builder.append(",");
                }
            }
        }

        builder.append("]");
        return builder.toString();
    }

    @NonNull
    public static <T> String mapToString(@Nullable Map<String, String> tags) {
        if (tags == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder("[");
        if (tags.entrySet().size() > 0) {
            ArrayList<Map.Entry<String, String>> slxPageTags = new ArrayList<Map.Entry<String,
                    String>>(tags.entrySet());
            for (int i = 0; i < slxPageTags.size(); i++) {
                String key = slxPageTags.get(i).getKey();
                String value = slxPageTags.get(i).getValue();
                builder.append(key);
                builder.append(":");
                builder.append(value);
                if (i < slxPageTags.size() - 1) {
                    builder.append(" ,");
                }
            }
        }

        builder.append("]");
        return builder.toString();
    }

    /**
     * Passes items to the visitor in order and stops after the first visit that returns true.
     */
    public static <T> void visitAll(Visitor2<T> visitor2, Iterable<T> items) {
        if (visitor2 == null || items == null) {
            return;
        }


        for (T item : items) {
            if (visitor2.visit(item)) {
                break;
            }
        }
    }
}
