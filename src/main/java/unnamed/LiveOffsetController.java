/*
 * Contract for tracking a target live offset, with a speed adjustment computed from current and
 * nominal values, plus reset and override setters.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.MediaItem;

@UnstableApi
public interface LiveOffsetController {
    void reset();

    float getSpeedAdjustment(long current, long nominal);

    long getTargetLiveOffsetUs();

    void setLiveConfiguration(MediaItem.LiveConfiguration configuration);

    void setTargetLiveOffsetOverrideUs(long targetOffsetUs);
}
