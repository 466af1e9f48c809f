/*
 * Helpers for seeded random generators and bounded draws. They seed XorWowRandom from an int or a
 * long, fail with a message on empty ranges, compute floorLog2 and lowMask bit helpers, and draw
 * from closed int or long ranges without overflowing at the type's maximum.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.SinceKotlin;
import kotlin.random.Random;
import kotlin.random.XorWowRandom;

public final class RandomUtilsKt {
    @NonNull
    @SinceKotlin(version = "1.3")
    public static final Random createRandom(int seed) {
        // The second seed word is the sign of seed spread over 32 bits: 0 for non-negative seeds
        // and -1 for negative ones.
        return new XorWowRandom(seed, seed >> 31);
    }

    @NonNull
    @SinceKotlin(version = "1.3")
    public static final Random createRandomFromLong(long seed) {
        // The long is split into its low 32 bits and its high 32 bits.
        return new XorWowRandom((int) seed, (int) (seed >> 32));
    }

    @NonNull
    public static final String emptyRangeMessage(@NonNull Object from, @NonNull Object until) {
        // The builder holding "[from, " is then finished by StringBuilderUtils.appendAndBuild with
        // until and ").".
        StringBuilder sb = new StringBuilder("Random range is empty: [");
        sb.append(from);
        sb.append(", ");
        return StringBuilderUtils.appendAndBuild(sb, until, ").");
    }

    public static final void checkDoubleRange(double from, double until) {
        // Only a strictly larger until passes, so equal bounds such as (5, 5) fail as empty.
        if (until > from) {
            return;
        }
        RangeErrors.fail(emptyRangeMessage(Double.valueOf(from), Double.valueOf(until)));
    }

    public static final void checkIntRange(int from, int until) {
        if (until > from) {
            return;
        }
        RangeErrors.fail(emptyRangeMessage(Integer.valueOf(from), Integer.valueOf(until)));
    }

    public static final void checkLongRange(long from, long until) {
        if (until > from) {
            return;
        }
        RangeErrors.fail(emptyRangeMessage(Long.valueOf(from), Long.valueOf(until)));
    }

    public static final int floorLog2(int value) {
        // Example: 8 and 10 both give 31-28 = 3, and 0 gives 31-32 = -1.
        return 31 - Integer.numberOfLeadingZeros(value);
    }

    @SinceKotlin(version = "1.3")
    public static final int nextIntInRange(@NonNull Random random, @NonNull IntInterval intRange) {
        if (!intRange.isEmpty()) {
            // The upper bound passed to nextInt is exclusive, so last + 1 is used; that is only
            // done when it cannot overflow.
            if (intRange.last < Integer.MAX_VALUE) {
                return random.nextInt(intRange.first, intRange.last + 1);
            }
            if (intRange.first > Integer.MIN_VALUE) {
                // When last is MAX_VALUE the range is shifted down one and the result shifted
                // back. Example: [3, MAX_VALUE] draws from [2, MAX_VALUE) and adds 1, giving
                // 3..MAX_VALUE.
                return random.nextInt(intRange.first - 1, intRange.last) + 1;
            }
            // The range covers every int, so an unbounded nextInt draws from exactly that range.
            return random.nextInt();
        }
        ErrorThrower2.failWith("Cannot get random in empty range: ", intRange);
        return 0;
    }

    @SinceKotlin(version = "1.3")
    public static final long nextLongInRange(@NonNull Random random, @NonNull FidRange fidRange) {
        if (!fidRange.isEmpty()) {
            if (fidRange.last < Long.MAX_VALUE) {
                return random.nextLong(fidRange.first, fidRange.last + 1);
            }
            if (fidRange.first > Long.MIN_VALUE) {
                return random.nextLong(fidRange.first - 1, fidRange.last) + 1;
            }
            return random.nextLong();
        }
        ErrorThrower2.failWith("Cannot get random in empty range: ", fidRange);
        return 0L;
    }

    public static final int lowMask(int value, int bitCount) {
        // This returns the top bitCount bits of value moved to the low end; for example,
        // 0xF0000000 with bitCount 4 gives 0xF. For bitCount 0 the mask is 0, so the result is 0
        // even though a 32-bit shift would leave value unchanged.
        return (value >>> (32 - bitCount)) & (-bitCount >> 31);
    }
}
