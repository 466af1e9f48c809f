/*
 * Implements c.c_2 by passing both time arguments to the static c.c and returning its float
 * unchanged.
 */
package unnamed;

import androidx.media3.common.audio.c;

public final class TimeStretchAdapter implements c.c_2 {
    public TimeStretchAdapter() {
    }

    @Override
    public final float a(long timeDiffUs, long targetLatencyUs) {
        return c.c(timeDiffUs, targetLatencyUs);
    }

    /**
     * The int argument is ignored.
     */
    public TimeStretchAdapter(int i) {
    }
}
