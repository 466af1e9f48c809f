package unnamed;

import android.animation.TimeInterpolator;

/**
 * A timing function of the tixel document: maps an animation's elapsed fraction to its progress.
 * Elements.parseTimingFunction reads it from a document's "type" value.
 */
public interface Interpolator2 extends TimeInterpolator {
}
