/*
 * Turns a finite, non-negative value into degrees on a cycle that repeats every 2 units. Disabled,
 * negative, infinite or NaN input gives 0.
 */
package unnamed;

import android.annotation.NonNull;

/**
 * Maps a value to an angle in degrees.
 */
public final class AngleMapper {

    @NonNull
    public static final AngleMapper DEFAULT = new AngleMapper();

    public AngleMapper() {
    }

    public float toAngle(final double value, final boolean disable) {
        if (disable) {
            return 0F;
        }
        if (Double.isInfinite(value) || Double.isNaN(value)) {
            return 0.0F;
        }
        if (value < 0.0D) {
            return 0.0F;
        }

        // Example: 2.75 gives lap 0.75 and map 0.5, so 180 degrees. Any lap from 1.5 up to 2 is
        // clamped and gives 360.
        double lap = value % 2.0D;
        double map = lap / 1.5D;
        if (map > 1.0D) {
            map = 1.0D;
        }
        return (float) (map * 360.0D);
    }
}
