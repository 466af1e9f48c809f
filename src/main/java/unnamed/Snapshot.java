package unnamed;

/**
 * A frame captured from a video stream (the capturer's captureYuv result; YuvImageHolder holds a YUV
 * one). The callers read it through the holder.
 */
public interface Snapshot {
}
