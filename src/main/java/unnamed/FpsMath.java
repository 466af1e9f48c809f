/*
 * Plain static arithmetic: every overload of every method returns (a - b) * c + d, and the names
 * differ only in what callers mean by the four arguments. Each name has int, long, float and
 * double overloads, so Java picks the overload that matches the widest argument type. For example,
 * int arguments with one double argument go to the double version. Nothing holds state or checks
 * inputs, so the result wraps or rounds the way the chosen type does.
 */
package unnamed;

/**
 * Size and score arithmetic of one form, {@code (a - b) * c + d}: for example the span of n items
 * with n - 1 gaps is {@code (n - 1) * gap + n * size}, and {@code (to, from, progress, from)}
 * interpolates from {@code from} to {@code to}.
 */
public final class FpsMath {

    /**
     * No instances; the class only groups static methods.
     */
    private FpsMath() {
    }

    /**
     * Span example: three items of size 20 with gap 8 give spanWithSpacing(3, 1, 8, 60) = 2 * 8 +
     * 60 = 76.
     */
    public static int spanWithSpacing(int a, int b, int c, int d) {
        return (a - b) * c + d;
    }

    public static long spanWithSpacing(long a, long b, long c, long d) {
        return (a - b) * c + d;
    }

    /**
     * In float and double, a - b, the product and the sum each round on their own; this is not a
     * fused multiply-add.
     */
    public static float spanWithSpacing(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    public static double spanWithSpacing(double a, double b, double c, double d) {
        return (a - b) * c + d;
    }

    /**
     * Int arithmetic wraps silently: (Integer.MAX_VALUE - -1) * 1 + 0 gives Integer.MIN_VALUE,
     * with no exception.
     */
    public static int sumWithSpacing(int a, int b, int c, int d) {
        return (a - b) * c + d;
    }

    public static long sumWithSpacing(long a, long b, long c, long d) {
        return (a - b) * c + d;
    }

    public static float sumWithSpacing(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    public static double sumWithSpacing(double a, double b, double c, double d) {
        return (a - b) * c + d;
    }

    /**
     * Interpolation example: scaleDeltaAdd(10.0, 2.0, 0.5, 2.0) = 8 * 0.5 + 2 = 6, halfway from 2
     * to 10; progress 0 gives from and 1 gives to.
     */
    public static int scaleDeltaAdd(int a, int b, int c, int d) {
        return (a - b) * c + d;
    }

    public static long scaleDeltaAdd(long a, long b, long c, long d) {
        return (a - b) * c + d;
    }

    /**
     * The int overloads only take whole progress values, so a fractional progress needs the float
     * or double overload.
     */
    public static float scaleDeltaAdd(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    public static double scaleDeltaAdd(double a, double b, double c, double d) {
        return (a - b) * c + d;
    }

    /**
     * Int and long wrap modulo their width, so a result that fits the type still comes out exact
     * even if a - b or the product overflowed on the way.
     */
    public static int scoreAbove(int a, int b, int c, int d) {
        return (a - b) * c + d;
    }

    public static long scoreAbove(long a, long b, long c, long d) {
        return (a - b) * c + d;
    }

    public static float scoreAbove(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    public static double scoreAbove(double a, double b, double c, double d) {
        return (a - b) * c + d;
    }

    public static int computeHeight(int a, int b, int c, int d) {
        return (a - b) * c + d;
    }

    public static long computeHeight(long a, long b, long c, long d) {
        return (a - b) * c + d;
    }

    public static float computeHeight(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    public static double computeHeight(double a, double b, double c, double d) {
        return (a - b) * c + d;
    }

    public static int computeLimit(int a, int b, int c, int d) {
        return (a - b) * c + d;
    }

    public static long computeLimit(long a, long b, long c, long d) {
        return (a - b) * c + d;
    }

    public static float computeLimit(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    public static double computeLimit(double a, double b, double c, double d) {
        return (a - b) * c + d;
    }

    public static int penalty(int a, int b, int c, int d) {
        return (a - b) * c + d;
    }

    public static long penalty(long a, long b, long c, long d) {
        return (a - b) * c + d;
    }

    public static float penalty(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    public static double penalty(double a, double b, double c, double d) {
        return (a - b) * c + d;
    }

    public static int computeBufferLength(int a, int b, int c, int d) {
        return (a - b) * c + d;
    }

    public static long computeBufferLength(long a, long b, long c, long d) {
        return (a - b) * c + d;
    }

    public static float computeBufferLength(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    public static double computeBufferLength(double a, double b, double c, double d) {
        return (a - b) * c + d;
    }

    public static int accumulateArea(int a, int b, int c, int d) {
        return (a - b) * c + d;
    }

    public static long accumulateArea(long a, long b, long c, long d) {
        return (a - b) * c + d;
    }

    public static float accumulateArea(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    /**
     * NaN in any argument gives NaN, and infinities follow IEEE rules, so infinity times 0 is NaN.
     */
    public static double accumulateArea(double a, double b, double c, double d) {
        return (a - b) * c + d;
    }
}
