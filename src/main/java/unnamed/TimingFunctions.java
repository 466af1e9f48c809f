package unnamed;

import android.animation.TimeInterpolator;

/**
 * The timing functions a tixel document names. DEFAULT is the one an animation without a "type"
 * keeps.
 */
public final class TimingFunctions {

    public static final TimeInterpolator LINEAR = input -> input;

    public static final TimeInterpolator DEFAULT = LINEAR;

    private TimingFunctions() {
    }
}
