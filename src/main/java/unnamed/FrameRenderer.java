package unnamed;

/**
 * The owner of a RefCountedVideoFrame: what draws the frame when a bundle renderer renders the
 * bundle it came in (FrameBundleEglRender hands each owned frame back to it with itself).
 */
public interface FrameRenderer {
    void onFrame(RefCountedVideoFrame frame, BundleRenderer renderer);
}
