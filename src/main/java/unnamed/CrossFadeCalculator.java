/*
 * Splits a progress from 0 to 1 into two fade weights. The first falls from 1 to 0 over the first
 * half, and the second rises from 0 to 1 over the second half.
 */
package unnamed;

import androidx.annotation.FloatRange;

public final class CrossFadeCalculator {

    public static final float HALF_POINT = 0.5f;

    public static void computeFadeWeights(@FloatRange(from = 0.0, to = 1.0) final float progress,
                                          final float[] weights) {
        // Example: 0.25 gives {0.5, 0}, 0.75 gives {0, 0.5}, and 0.5 gives {0, 0}. weights needs
        // at least two slots.
        if (progress <= HALF_POINT) {
            weights[0] = 1 - 2 * progress;
            weights[1] = 0;
        } else {
            weights[0] = 0;
            weights[1] = 2 * progress - 1;
        }
    }

}
