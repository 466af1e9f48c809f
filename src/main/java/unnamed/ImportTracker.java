package unnamed;

/**
 * A media job's tracking sink (CrashReporter.getSink, VideoExportTracker.asTrackable): told when
 * the job starts. Each tracker adds its own counting.
 */
public interface ImportTracker {
    void onStart();
}
