/*
 * Describes a range over comparable values. The nested helper supplies the containment and
 * emptiness checks, both based on the start and end values.
 */
package unnamed;

import android.annotation.NonNull;

public interface ComparableRange<T extends Comparable<? super T>> {
    @NonNull
    T getStart();

    @NonNull
    T getEnd();

    boolean contains(@NonNull T value);

    boolean isEmpty();

    public static final class RangeUtils {
        public static <T extends Comparable<? super T>> boolean contains(@NonNull ComparableRange<T> range, @NonNull T value) {
            // Both ends are inclusive: with start 3 and end 5, the values 3 and 5 are both
            // contained.
            return value.compareTo(range.getStart()) >= 0 && value.compareTo(range.getEnd()) <= 0;
        }

        public static <T extends Comparable<? super T>> boolean isEmpty(@NonNull ComparableRange<T> range) {
            // The range is empty only when start is above end, so equal ends hold one value.
            return range.getStart().compareTo(range.getEnd()) > 0;
        }
    }

}
