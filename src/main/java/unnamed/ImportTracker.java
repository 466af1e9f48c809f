package unnamed;

import android.media.MediaFormat;

/**
 * A media job's tracking sink (CrashReporter.getSink, VideoExportTracker.asTrackable), which the
 * muxer (DefaultMediaMuxer's listener) tells of its start, of each sample it writes (with the
 * sample's track format) and of its stop. Each tracker adds its own counting.
 */
public interface ImportTracker {
    void onStart();

    void onWriteSample(MediaFormat trackFormat);

    void onStop();
}
