package unnamed;

import java.util.Collection;
import java.util.List;

/**
 * Null-safe list checks, and reading an element counted from the end ({@code fromEnd} 1 is the
 * last element).
 */
public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    /** The element {@code fromEnd} places from the end, or null when the list is that short. */
    public static <T> T get(List<T> list, int fromEnd) {
        int index = list.size() - fromEnd;
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public static <T> T getFromEnd(List<T> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    public static <T> T elementAt(List<T> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }
}
