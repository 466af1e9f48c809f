package unnamed;

/**
 * A captured frame of a stream, as a snapshot query hands it back (YuvImageHolder carries the YUV
 * image).
 */
public interface Snapshot {
}
