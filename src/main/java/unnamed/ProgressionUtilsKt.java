/*
 * Finds the last value of an arithmetic progression that starts at one value and does not pass an
 * end, using modular distances that stay non-negative for negative inputs.
 */
package unnamed;

public final class ProgressionUtilsKt {
    /**
     * Both operands are reduced into [0, mod) first, so their difference stays within (-mod, mod)
     * and cannot overflow before the final reduction.
     */
    public static final int modDistance(int value, int other, int mod) {
        return positiveMod(positiveMod(value, mod) - positiveMod(other, mod), mod);
    }

    public static final long modDistance(long value, long other, long mod) {
        return positiveMod(positiveMod(value, mod) - positiveMod(other, mod), mod);
    }

    /**
     * Java's % keeps the dividend's sign, so a negative remainder is shifted up by mod:
     * positiveMod(-7, 3) gives -1 and then 2. mod must be positive.
     */
    public static final int positiveMod(int value, int mod) {
        value %= mod;
        return value >= 0 ? value : value + mod;
    }

    public static final long positiveMod(long value, long mod) {
        value %= mod;
        return value >= 0 ? value : value + mod;
    }

    @InternalApi3
    public static final int coerceInProgression(int value, int end, int step) {
        if (step > 0) {
            // For example, value 1, end 10, step 4: modDistance(10, 1, 4) is 1, so the result is
            // 9, the last of 1, 5, 9.
            return value >= end ? end : end - modDistance(end, value, step);
        } else if (step < 0) {
            // The mirror case: value 10, end 1, step -4 gives 1 + 1 = 2, the last of 10, 6, 2.
            return value <= end ? end : end + modDistance(value, end, -step);
        } else {
            Preconditions2.fail("Step is zero.");
            return 0;
        }
    }

    @InternalApi3
    public static final long coerceInProgression(long value, long end, long step) {
        if (step > 0) {
            return value >= end ? end : end - modDistance(end, value, step);
        } else if (step < 0) {
            return value <= end ? end : end + modDistance(value, end, -step);
        } else {
            Preconditions2.fail("Step is zero.");
            return 0L;
        }
    }
}
