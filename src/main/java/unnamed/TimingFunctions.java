package unnamed;

/**
 * The timing functions a tixel document names. DEFAULT is the one an animation without a "type"
 * keeps.
 */
public final class TimingFunctions {

    public static final Interpolator2 LINEAR = input -> input;

    public static final Interpolator2 DEFAULT = LINEAR;

    private TimingFunctions() {
    }
}
