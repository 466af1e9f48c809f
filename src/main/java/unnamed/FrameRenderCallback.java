package unnamed;

/**
 * A frame owner that takes its frames as render callbacks (FrameStubView): a bundle renderer's
 * frame reaches onRenderFrame.
 */
public interface FrameRenderCallback extends FrameRenderer {
    void onRenderFrame(RefCountedVideoFrame frame, BundleRenderer renderer);

    @Override
    default void onFrame(RefCountedVideoFrame frame, BundleRenderer renderer) {
        onRenderFrame(frame, renderer);
    }
}
