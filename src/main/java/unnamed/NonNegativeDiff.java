package unnamed;

/**
 * Computes an int-valued difference clamped at {@code 0}.
 */
public final class NonNegativeDiff {

    /**
     * Returns {@code max(0, total - subtracted1 - subtracted2)}.
     */
    public static int clampedRemainder(int total, int subtracted1, int subtracted2) {
        // Example: total 5 minus 3 and 4 gives -2, which is clamped to 0.
        int diff = total - subtracted1 - subtracted2;
        return diff < 0 ? 0 : diff;
    }
}
