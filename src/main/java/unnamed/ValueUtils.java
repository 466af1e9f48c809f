/*
 * Small helpers: unboxing a Long with null mapped to 0, and a constant false.
 */
package unnamed;

public class ValueUtils {
    public static long unboxOrZero(Long value) {
        if (value == null) {
            return 0L;
        }
        return value.longValue();
    }

    public static boolean alwaysFalse() {
        return false;
    }
}
