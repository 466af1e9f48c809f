package org.webrtc.mozi;

/**
 * Stand-in for the WebRTC (mozi) engine's video frame drawer, which no registry serves: it would
 * upload a frame's buffer and draw it with the given drawer; the stand-in engine renders nothing.
 */
public class VideoFrameDrawer {
    public void drawFrame(VideoFrame frame, RendererCommon.GlDrawer drawer) {
    }

    /** The same, with an extra render matrix, into the viewport (x, y, width, height). */
    public void drawFrame(VideoFrame frame, RendererCommon.GlDrawer drawer, android.graphics.Matrix additionalRenderMatrix,
            int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
    }

    public void release() {
    }
}
