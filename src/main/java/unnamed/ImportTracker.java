package unnamed;

import android.media.MediaFormat;

/**
 * The video import's tracking sink (CrashReporter.getSink): when the import starts, each decoded
 * video frame, and the frame count at the end.
 */
public interface ImportTracker {
    void onStart();

    void countVideoFrame(MediaFormat mediaFormat);

    void logFrameCount();
}
