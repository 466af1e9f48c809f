/*
 * Static, stateless numeric helpers for interpolation, clamping, angle arithmetic in degrees and
 * multiplying a 3x3 matrix by a 3-vector.
 */
package unnamed;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MathUtils2 {
    /**
     * An amount of 0 gives start, 1 gives stop, and 0.25 between 10 and 20 gives 12.5; amounts
     * outside 0..1 extrapolate.
     */
    public static double lerp(double start, double stop, double amount) {
        return ((1.0d - amount) * start) + (amount * stop);
    }

    /**
     * A NaN input fails both comparisons and is returned unchanged.
     */
    public static double clampDouble(double min, double max, double input) {
        if (input < min) {
            return min;
        }
        return input > max ? max : input;
    }

    public static int clampInt(int min, int max, int input) {
        return input < min ? min : input > max ? max : input;
    }

    /**
     * Example: from 350 to 10 gives normalizeDegrees(-340) = 20, which is at most 180, so 1; an
     * exact 180 also yields 1.
     */
    public static double shortestTurnSign(double from, double to) {
        return normalizeDegrees(to - from) <= 180.0d ? 1.0d : -1.0d;
    }

    public static int signum(double num) {
        if (num < 0.0d) {
            return -1;
        }
        return num == 0.0d ? 0 : 1;
    }

    /**
     * Java's % keeps the dividend's sign, so -90 % 360 is -90, and adding 360 maps it to 270.
     */
    public static double normalizeDegrees(double degrees) {
        double remainder = degrees % 360.0d;
        return remainder < 0.0d ? remainder + 360.0d : remainder;
    }

    /**
     * Each output component is the dot product of one matrix row with the vector, so this is
     * matrix times column vector.
     */
    public static double[] transformVector(double[] vector, double[][] matrix) {
        double[] row0 = matrix[0];
        double out0 = (vector[0] * row0[0]) + (vector[1] * row0[1]) + (vector[2] * row0[2]);
        double[] row1 = matrix[1];
        double out1 = (vector[0] * row1[0]) + (vector[1] * row1[1]) + (vector[2] * row1[2]);
        double[] row2 = matrix[2];
        return new double[]{out0, out1, (vector[0] * row2[0]) + (vector[1] * row2[1]) + (vector[2] * row2[2])};
    }

    /**
     * Smallest angle between two headings whose difference is within 360: 350 and 10 give 180 -
     * |340 - 180| = 20.
     */
    public static double angleDifference(double first, double second) {
        return 180.0d - Math.abs(Math.abs(first - second) - 180.0d);
    }

    public static int normalizeDegreesInt(int degrees) {
        int remainder = degrees % 360;
        return remainder < 0 ? remainder + 360 : remainder;
    }
}
