/*
 * Static helpers for double values.
 */
package unnamed;

public final class DoubleUtils {

    public static double max(double a, double b) {
        return Math.max(a, b);
    }

    public static double min(double a, double b) {
        return Math.min(a, b);
    }

    public static boolean isFinite(double x) {
        // False for both infinities and for NaN, because any comparison with NaN is false.
        return Math.abs(x) <= Double.MAX_VALUE;
    }

    public static int hashDouble(double x) {
        long bits = Double.doubleToLongBits(x);
        // XOR of the high and low 32 bits, matching Double.hashCode.
        return (int) (bits ^ (bits >>> 32));
    }

    public static double sum(double a, double b) {
        return a + b;
    }
}
