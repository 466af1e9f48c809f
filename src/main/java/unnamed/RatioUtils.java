package unnamed;

/**
 * Scale ratios for the float windows' demote animations.
 */
public final class RatioUtils {

    private RatioUtils() {
    }

    /**
     * The ratio of a length narrowed by count insets to a base length: (value - count * inset) /
     * base; e.g. a 1080 px window narrowed by two 48 px insets gives 984 / 1080.
     */
    public static float compute(float inset, float count, float value, float base) {
        return (value - count * inset) / base;
    }
}
