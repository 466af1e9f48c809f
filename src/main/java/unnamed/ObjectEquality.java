package unnamed;

import java.util.Objects;

/**
 * Null-safe equality for equals methods (two nulls are equal, otherwise the first's equals), and
 * the matching hash of several values.
 */
public final class ObjectEquality {

    private ObjectEquality() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static boolean isEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** Hash of the given values taken together, as {@link java.util.Arrays#hashCode(Object[])}. */
    public static int hashCode(Object[] values) {
        return java.util.Arrays.hashCode(values);
    }
}
