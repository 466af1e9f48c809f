/*
 * Reads two remaining-duration values from a DRM session's key status map and returns them as a
 * pair of longs.
 */
package unnamed;

import android.annotation.Nullable;
import android.util.Pair;

import androidx.annotation.Keep;
import androidx.media3.exoplayer.drm.DrmSession;

import java.util.Map;

@Keep
public final class DrmDurations {
    public static final String licenseDurationKey = "LicenseDurationRemaining";
    public static final String playbackDurationKey = "PlaybackDurationRemaining";

    /**
     * Returns the entry for key parsed as a long, or the sentinel -9223372036854775807 when the
     * map is null, the key is absent or the text is not a valid long; for example "3600" gives
     * 3600 and "abc" the sentinel.
     */
    public static long getLongValue(Map<String, String> map, String key) {
        if (map != null) {
            try {
                String str = map.get(key);
                if (str != null) {
                    return Long.parseLong(str);
                }
            } catch (NumberFormatException e) {
            }
        }
        return -9223372036854775807L;
    }

    /**
     * Null when drmSession.queryKeyStatus() returns no map. Otherwise returns the license and playback
     * remaining durations in that order, each possibly unset.
     */
    @Nullable
    public static Pair<Long, Long> getDurations(DrmSession drmSession) {
        Map<String, String> map = drmSession.queryKeyStatus();
        if (map == null) {
            return null;
        }
        return new Pair<>(Long.valueOf(getLongValue(map, licenseDurationKey)), Long.valueOf(getLongValue(map, playbackDurationKey)));
    }
}
