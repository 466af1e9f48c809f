package unnamed;

/**
 * Small arithmetic used by views and animators. Most are one form, {@code (a - b) * c + d}:
 * with {@code (to, from, fraction, from)} it interpolates from {@code from} to {@code to}.
 */
public final class MathUtils {

    private MathUtils() {
    }

    public static float interpolate(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    public static float lerp(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    public static float thumbOffset(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    public static float dampedOffset(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    public static float diffMulAdd(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    public static int scaleDeltaAdd(int a, int b, int c, int d) {
        return (a - b) * c + d;
    }

    /** {@code (outer - inner) / parts + start}: with parts 2, the start that centres inner in outer. */
    public static float centerOffset(float outer, float inner, float parts, float start) {
        return (outer - inner) / parts + start;
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
