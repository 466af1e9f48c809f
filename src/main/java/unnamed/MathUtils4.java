/*
 * The upper bound applies first: clamp(15, 0, 10) gives 10; if min exceeds max, min is returned.
 */
package unnamed;

/**
 * Clamps a value into [min, max].
 */
public final class MathUtils4 {

    private MathUtils4() {
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(max, value));
    }
}
