package unnamed;

import android.view.View;

import com.alibaba.android.mozisdk.mozi.client.render.frame.FrameRenderer;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.RendererCommon;

/**
 * A view that shows a bundle EGL renderer (FrameBundleSurfaceView, FrameBundleTextureView).
 */
public interface EglRenderView {
    void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents);

    View getView();

    void clearImage();

    /** Whether the view's frame dispatcher hands frames on now. */
    boolean isDispatching();

    FrameRenderer getEglRenderer();

    void setOpaque(boolean opaque);

    /** A SurfaceView's own Z-order switches; a TextureView ignores them. */
    void setZOrderMediaOverlay(boolean isMediaOverlay);

    void setZOrderOnTop(boolean onTop);

    void reset();

    void release();
}
