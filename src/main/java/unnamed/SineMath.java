/*
 * Returns sin(x), with x in radians, times amplitude plus offset; for example, x = 0 yields
 * offset.
 */
package unnamed;

public final class SineMath {
    public static double sineWave(double x, double amplitude, double offset) {
        return Math.sin(x) * amplitude + offset;
    }
}
