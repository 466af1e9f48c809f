package unnamed;

/**
 * Offsets of the form {@code (a - b) / c + d}: with c 2 it centres a span of size b on a span
 * of size a placed at d.
 */
public final class FloatMath {

    private FloatMath() {
    }

    public static float computeOffset(float a, float b, float c, float d) {
        return (a - b) / c + d;
    }

    public static float addScaledDifference(float a, float b, float c, float d) {
        return (a - b) / c + d;
    }
}
