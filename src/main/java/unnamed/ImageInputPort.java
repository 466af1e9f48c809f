package unnamed;

/**
 * The image side of a node's output (SurfaceToImageNode hands itself out as it): the consuming
 * node (FfVideoEncoder) takes the next image from it, or null when none is ready.
 */
public interface ImageInputPort<T> extends BaseListener {
    T acquireImage();
}
