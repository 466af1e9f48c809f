/*
 * Does saturating arithmetic on long values in which Long.MAX_VALUE and Long.MIN_VALUE count as
 * infinite, the two values isInfinite accepts. saturatedAdd takes the plain sum unless it
 * overflows, in which case it clamps. It hands an infinite value to handleInfiniteSum and an
 * infinite Duration.T result to saturatedAddLarge. Both subtraction methods test isInfinite first
 * and otherwise fall back to subtractNanos, which splits its operands when the plain difference
 * overflows.
 */
package unnamed;

import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nlongSaturatedMath.kt\nKotlin\n*S Kotlin\n*F\n+ 1 longSaturatedMath.kt\nkotlin/time/LongSaturatedMathKt\n*L\n1#1,75:1\n74#1:76\n74#1:77\n74#1:78\n74#1:79\n74#1:80\n74#1:81\n*S KotlinDebug\n*F\n+ 1 longSaturatedMath.kt\nkotlin/time/LongSaturatedMathKt\n*L\n15#1:76\n18#1:77\n36#1:78\n45#1:79\n52#1:80\n56#1:81\n*E\n")
public final class LongSaturatedMathKt {
    public static final long saturatedAdd(long value, long duration) {
        long durationNanos = Duration.T(duration);
        if (!isInfinite(value)) {
            if (isInfinite(durationNanos)) {
                return saturatedAddLarge(value, duration);
            }
            long sum = value + durationNanos;
            // An overflow shows as a sum whose sign is opposite to both operands, and the result
            // then clamps by value's sign. Example: value Long.MAX_VALUE - 1 plus durationNanos 5
            // wraps to a negative sum, both XORs are negative and value is positive, so
            // Long.MAX_VALUE is returned.
            return ((value ^ sum) & (durationNanos ^ sum)) < 0 ? value < 0 ? Long.MIN_VALUE : Long.MAX_VALUE : sum;
        }
        // handleInfiniteSum may call Preconditions2.fail, but its return value is not used, and
        // the infinite value itself is returned.
        handleInfiniteSum(value, duration, durationNanos);
        return value;
    }

    public static final long saturatedAddLarge(long value, long duration) {
        long half = Duration.r(duration, 2);
        if (isInfinite(Duration.T(half))) {
            // Casting the double sum to long clamps it to the long range when it lies outside that
            // range.
            return (long) (Duration.t0(duration, DurationUnit.NANOSECONDS) + value);
        }
        return saturatedAdd(saturatedAdd(value, half), Duration.l0(duration, half));
    }

    public static final long handleInfiniteSum(long value, long duration, long durationNanos) {
        if (Duration.i0(duration) && (value ^ durationNanos) < 0) {
            Preconditions2.fail("Summing infinities of different signs");
            return 0L;
        }
        return value;
    }

    public static final long saturatedMinusDuration(long value, long other) {
        if (isInfinite(other)) {
            return Duration.C0(DurationKt.n0(other, DurationUnit.DAYS));
        }
        return subtractNanos(value, other);
    }

    public static final long saturatedSubtract(long first, long second) {
        if (isInfinite(second)) {
            // Two equal infinite operands take the Duration.i() branch; any other infinite second
            // operand takes the C0 branch.
            if (first == second) {
                return Duration.i();
            }
            return Duration.C0(DurationKt.n0(second, DurationUnit.DAYS));
        }
        if (isInfinite(first)) {
            return DurationKt.n0(first, DurationUnit.DAYS);
        }
        return subtractNanos(first, second);
    }

    public static final long subtractNanos(long first, long second) {
        long diff = first - second;
        // The test is negative only when first and second differ in sign and diff took second's
        // sign, which is the case when the subtraction overflowed. Example: for 9e18 minus -1e18,
        // the millisecond quotients give 9e12 - (-1e12) = 1e13 and the remainders give 0.
        return ((diff ^ first) & (~(diff ^ second))) < 0 ? Duration.m0(DurationKt.n0((first / 1000000L) - (second / 1000000L), DurationUnit.MILLISECONDS), DurationKt.n0((first % 1000000L) - (second % 1000000L), DurationUnit.NANOSECONDS)) : DurationKt.n0(diff, DurationUnit.NANOSECONDS);
    }

    // true only for Long.MAX_VALUE and Long.MIN_VALUE
    public static final boolean isInfinite(long value) {
        // Example: Long.MIN_VALUE - 1 wraps to Long.MAX_VALUE, which OR 1 leaves unchanged, so the
        // test holds. For 6, 5 | 1 is 5, so it fails.
        return (value - 1L | 1L) == Long.MAX_VALUE;
    }
}
