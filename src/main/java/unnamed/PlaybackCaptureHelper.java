package unnamed;

import android.annotation.TargetApi;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.projection.MediaProjection;
import android.os.Build;

/**
 * Starts the playback capture configuration (which other apps' audio a recorder may capture) for a
 * media projection; the screen audio capture adds the usages it records.
 */
public final class PlaybackCaptureHelper {
    private PlaybackCaptureHelper() {
    }

    @TargetApi(Build.VERSION_CODES.Q)
    public static AudioPlaybackCaptureConfiguration.Builder createBuilder(MediaProjection projection) {
        return new AudioPlaybackCaptureConfiguration.Builder(projection);
    }
}
