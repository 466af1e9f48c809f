package unnamed;

import android.media.metrics.PlaybackMetrics;

/**
 * Helper class to return a builder to be used when creating an instance of
 * PlaybackMetrics.
 */
public final class PlaybackMetricsBuilders
{

    /**
     * Returns a new, unconfigured builder on every call. PlaybackMetrics requires API level 31.
     */
    public static PlaybackMetrics.Builder newBuilder()
    {
        return new PlaybackMetrics.Builder();
    }
}
