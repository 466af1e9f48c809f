/*
 * Finds the last value reached when stepping from start toward end over unsigned int or long
 * values. The distance helpers compute (first - second) mod modulus with both operands read as
 * unsigned.
 */
package unnamed;

import kotlin.SinceKotlin;

public final class UnsignedRanges {
    /**
     * Reduces both operands, then adds modulus back when first is smaller: first 1, second 3 and
     * modulus 5 give 1 - 3 + 5 = 3.
     */
    public static final int unsignedDistanceInt(int first, int second, int modulus) {
        first = Integer.remainderUnsigned(first, modulus);
        second = Integer.remainderUnsigned(second, modulus);
        modulus = Integer.compareUnsigned(first, second) >= 0 ? 0 : modulus;
        return first - second + modulus;
    }

    public static final long unsignedDistanceLong(long first, long second, long modulus) {
        first = Long.remainderUnsigned(first, modulus);
        second = Long.remainderUnsigned(second, modulus);
        long adjustment = (long)Long.compareUnsigned(first, second) >= 0L ? 0L : modulus;
        return first - second + adjustment;
    }

    @InternalApi3
    @SinceKotlin(
            version = "1.3"
    )
    public static final long lastLong(long start, long end, long step) {
        // With a positive step, end is lowered by (end - start) mod step so that it lands on the
        // progression: start 1, end 10 and step 4 give 10 - 1 = 9.
        if (step > 0L) {
            if (Long.compareUnsigned(start, end) < 0) {
                end -= unsignedDistanceLong(end, start, step);
            }

            return end;
        } else if (step < 0L) {
            return Long.compareUnsigned(start, end) > 0 ? end + unsignedDistanceLong(start, end, -step) : end;
        } else {
            Preconditions2.fail("Step is zero.");
            return 0L;
        }
    }

    @InternalApi3
    @SinceKotlin(
            version = "1.3"
    )
    public static final int lastInt(int start, int end, int step) {
        if (step > 0) {
            if (Integer.compareUnsigned(start, end) < 0) {
                end -= unsignedDistanceInt(end, start, step);
            }

            return end;
        } else if (step < 0) {
            return Integer.compareUnsigned(start, end) > 0 ? end + unsignedDistanceInt(start, end, -step) : end;
        } else {
            Preconditions2.fail("Step is zero.");
            return 0;
        }
    }
}
