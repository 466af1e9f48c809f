/*
 * Returns input duration over output duration as a float, so 2,000,000 over 1,000,000 gives 2.0.
 * An output of 0 gives infinity, or NaN when both are 0.
 */
package unnamed;

import androidx.media3.common.audio.c;

public final class RatioSpeedProvider implements c.c_2 {
    public RatioSpeedProvider() {}

    @Override
    public final float a(long inputMediaDurationUs, long outputMediaDurationUs) {
        return (float) inputMediaDurationUs / outputMediaDurationUs;
    }

    public RatioSpeedProvider(int ignored) {}
}
