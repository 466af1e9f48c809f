package unnamed;

/**
 * The recorder's watermark image track (RecorderModel's beauty controller slot): whether a
 * watermark is set, and the path of its image for a frame of the given size. The photo capture
 * reads it to decide whether a taken picture must go through the exporter, and releases it
 * after that export.
 */
public interface ImageTrack2 {
    boolean hasWatermark();

    String getImageTrackPath(int width, int height);

    /** Called once the captured picture has been exported with it. */
    void release();
}
