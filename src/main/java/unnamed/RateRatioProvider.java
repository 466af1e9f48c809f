/*
 * Implements c.c_2 by forwarding both long arguments, unchanged, to c.e and returning its float.
 */
package unnamed;

import androidx.media3.common.audio.c;

public final class RateRatioProvider implements c.c_2 {
    public RateRatioProvider() {
    }

    @Override
    public final float a(long value, long other) {
        return c.e(value, other);
    }

    public RateRatioProvider(int i) {
    }
}
