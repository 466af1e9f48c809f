package owt.base.utils;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

/**
 * Collection helpers of the OWT code.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** "[a, b]" for the elements; "null" for a null collection. */
    public static String toString(Collection<?> collection) {
        return String.valueOf(collection);
    }

    /** The first element the filter accepts, or null (also for a null collection or filter). */
    public static <T> T filter(Collection<T> collection, Filter<T> filter) {
        if (collection == null || filter == null) {
            return null;
        }
        for (T item : collection) {
            if (filter.filter(item)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Inserts the item into a list kept sorted by the comparator: after every element that does not
     * come after it, so equal elements keep their insertion order.
     */
    public static <T> void insert(List<T> list, T item, Comparator<? super T> comparator) {
        ListIterator<T> iterator = list.listIterator();
        while (iterator.hasNext()) {
            if (comparator.compare(iterator.next(), item) > 0) {
                iterator.previous();
                break;
            }
        }
        iterator.add(item);
    }
}
