/*
 * Wraps a comparator in a z90 through ba0 or aa0 after a null check, and picks the larger or
 * smaller of two values.
 */
package unnamed;

import java.util.Comparator;
import java.util.Objects;

public final class Orderings {
    public static <T> z90<T> ordering(Comparator<? super T> comparator) {
        Objects.requireNonNull(comparator);
        return new ba0(comparator);
    }

    /**
     * In both max and min a tie goes to the first argument, so two equal values return obj.
     */
    public static Object max(Comparator comparator, Object obj, Object obj2) {
        return comparator.compare(obj, obj2) >= 0 ? obj : obj2;
    }

    public static Object min(Comparator comparator, Object obj, Object obj2) {
        return comparator.compare(obj, obj2) <= 0 ? obj : obj2;
    }

    public static <T> z90<T> reverseOrdering(Comparator<? super T> comparator) {
        Objects.requireNonNull(comparator);
        return new aa0(comparator);
    }
}
