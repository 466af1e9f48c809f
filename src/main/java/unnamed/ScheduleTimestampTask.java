package unnamed;

/**
 * Sets the surface texture extension's start timestamp on its GL thread, where the frames that
 * read it are scheduled.
 */
public final class ScheduleTimestampTask implements Runnable {
    public final SurfaceTextureExtension extension;
    public final long timestamp;

    public ScheduleTimestampTask(SurfaceTextureExtension extension, long timestamp) {
        this.extension = extension;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        extension.setStartTimestamp(timestamp);
    }
}
