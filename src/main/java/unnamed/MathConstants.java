/*
 * Holds double constants derived from the machine precision of 1.0 and their square roots.
 */
package unnamed;

import android.annotation.NonNull;

public final class MathConstants {
    @NonNull
    public static final MathConstants INSTANCE = new MathConstants(0);
    @FieldTarget
    public static final double LN2 = Math.log(2.0);
    /**
     * ulp(1.0) is 2^-52, about 2.22e-16, the gap between 1.0 and the next double.
     */
    @FieldTarget
    public static final double EPSILON = Math.ulp(1.0);
    /**
     * Gives 2^-26, about 1.49e-8; the next one gives 2^-13, about 1.22e-4.
     */
    @FieldTarget
    public static final double SQRT_EPSILON = Math.sqrt(EPSILON);
    @FieldTarget
    public static final double SQRT_SQRT_EPSILON = Math.sqrt(SQRT_EPSILON);
    /**
     * The inverses are 2^26 and 2^13, that is 67108864 and 8192.
     */
    @FieldTarget
    public static final double INV_SQRT_EPSILON = 1.0 / SQRT_EPSILON;
    @FieldTarget
    public static final double INV_SQRT_SQRT_EPSILON = 1.0 / SQRT_SQRT_EPSILON;

    public MathConstants() {
    }

    public MathConstants(int i) {
    }
}
