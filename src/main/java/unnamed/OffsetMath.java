package unnamed;

/**
 * Offsets of the form {@code (a - b) / c + d}: with c 2 the offset that centres b inside a,
 * from d.
 */
public final class OffsetMath {

    private OffsetMath() {
    }

    public static float computeOffset(float a, float b, float c, float d) {
        return (a - b) / c + d;
    }
}
