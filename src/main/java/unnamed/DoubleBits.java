package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;

import java.math.BigInteger;

@GwtIncompatible
@ElementTypesAreNonnullByDefault
public final class DoubleBits {
    public static final long EXPONENT_MASK = 9218868437227405312L;
    public static final int EXPONENT_BIAS = 1023;
    public static final long MANTISSA_MASK = 4503599627370495L;
    public static final long IMPLICIT_BIT = 4503599627370496L;
    public static final long SIGN_MASK = Long.MIN_VALUE;
    public static final int SIGNIFICAND_BITS = 52;

    @VisibleForTesting
    public static final long ONE_BITS = 0x3FF0000000000000L;

    public static double bigIntegerToDouble(BigInteger x) {
        BigInteger absX = x.abs();
        int exponent = absX.bitLength() - 1;
        // Magnitudes below 2^63 fit in a long, and long-to-double conversion already rounds to
        // nearest.
        if (exponent < 63) {
            return x.longValue();
        }
        // bitLength above 1024 means the magnitude is at least 2^1024, beyond the largest double.
        if (exponent > 1023) {
            return x.signum() * Double.POSITIVE_INFINITY;
        }

        /*
         * We need the top SIGNIFICANCAND_BITS + 1 bits, including the "implicit" one bit. To make rounding
         * easier, we pick out those bits, and decrement the exponent accordingly. We then remove the
         * implicit bit, and add the exponent.
         */

        int shift = exponent - SIGNIFICAND_BITS - 1;
        // For exponent 100, shift is 47, keeping the top 54 bits: the 53 significand bits plus one
        // rounding bit.
        long twiceSignifFloor = absX.shiftRight(shift).longValue();
        long signifFloor = twiceSignifFloor >> 1;
        signifFloor &= MANTISSA_MASK;

        /*
         * We round up if either the fractional part of signifFloor is > 0.5, or if the fractional part is
         * exactly 0.5 and signifFloor is odd.
         *
         * We know the fractional part of signifFloor is > 0.5 if the least significant bit of
         * twiceSignifFloor is 1 and the bits shifted off of absX to form twiceSignifFloor are greater
         * than 1000...0.
         */
        boolean increment = (twiceSignifFloor & 1) != 0
                && ((signifFloor & 1) != 0 || absX.getLowestSetBit() < shift);
        long signifRounded = increment ? signifFloor + 1 : signifFloor;
        // Biased exponent sits above the 52 fraction bits; exponent 100 is stored as 1123.
        long bits = (long) (exponent + EXPONENT_BIAS) << SIGNIFICAND_BITS;
        bits += signifRounded;
        /*
         * If signifRounded == 0x10000000000000L, we're fine; the 1 we add to bits above cancels out the
         * 0x10000000000000L, and we correctly increment the exponent and turn signifRounded into 0.
         */
        bits |= x.signum() & SIGN_MASK;
        return Double.longBitsToDouble(bits);
    }

    public static double nextDown(double d) {
        return -Math.nextUp(-d);
    }

    /**
     * Math.max turns -0.0 into 0.0, and negative values, negative infinity included, into 0.0.
     */
    public static double clampToNonNegative(double d) {
        Preconditions.checkArgument(!Double.isNaN(d));
        return Math.max(d, 0.0);
    }

    /**
     * Keeps the fraction bits and sets the exponent of 1.0, giving a value in [1, 2); the sign bit
     * is cleared.
     */
    public static double normalizeToUnitRange(double d) {
        return Double.longBitsToDouble(
                Double.doubleToRawLongBits(d) & MANTISSA_MASK | ONE_BITS);
    }

    public static long getSignificandBits(double d) {
        Preconditions.checkArgument(DoubleBits.isFinite(d), "not a normal value");
        int exponent = Math.getExponent(d);
        long bits = Double.doubleToRawLongBits(d);
        bits &= MANTISSA_MASK;
        // Zero and subnormal values have no implicit bit, so their fraction is shifted left by
        // one; normal values get the implicit bit added.
        return (exponent == Double.MIN_EXPONENT - 1)
                ? bits << 1
                : bits | IMPLICIT_BIT;
    }

    public static boolean isFinite(double d) {
        // exponent is MIN_EXPONENT - 1 if d is zero/subnormal, MAX_EXPONENT + 1 if infinite/NaN
        return Math.getExponent(d) <= Double.MAX_EXPONENT;
    }

    public static boolean isNormal(double d) {
        // exponent is MIN_EXPONENT - 1 if d is zero/subnormal, MAX_EXPONENT + 1 if infinite/NaN
        return Math.getExponent(d) >= Double.MIN_EXPONENT;
    }
}
