package unnamed;

/**
 * Linear interpolation in the form {@code (a - b) * c + d}: with {@code (to, from, fraction, from)}
 * it gives {@code from} at fraction 0 and {@code to} at fraction 1.
 */
public final class Interpolation {

    private Interpolation() {
    }

    public static float interpolate(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    public static float lerp(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    public static double interpolate(double a, double b, double c, double d) {
        return (a - b) * c + d;
    }

    public static double lerp(double a, double b, double c, double d) {
        return (a - b) * c + d;
    }
}
