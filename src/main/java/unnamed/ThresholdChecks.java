/*
 * isQualified is true only when enabled is true, score is at least 600 and level is at least 4, so
 * (true, 600, 4) passes and (true, 599, 9) fails.
 */
package unnamed;

import android.annotation.NonNull;

public final class ThresholdChecks {
    public static final int MIN_LEVEL = 4;

    @NonNull
    public static final ThresholdChecks INSTANCE = new ThresholdChecks(0);

    public ThresholdChecks() {
    }

    public final boolean isQualified(boolean enabled, int score, int level) {
        return areBothTrue(enabled, isAboveThreshold(score)) && level >= 4;
    }

    public final boolean areBothTrue(boolean first, boolean second) {
        return first && second;
    }

    public final boolean isAboveThreshold(int score) {
        return score >= 600;
    }

    public ThresholdChecks(int i) {
    }
}
