/*
 * Contract for a video renderer that is also a RenderTarget: it is set up with an EGL context and
 * renderer events, configured for background, reuse, z-order, size strategy and mirroring, and
 * torn down through reset, release or recycle.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.RendererCommon;

import owt.conference.api.VideoFrameType;

public interface VideoRenderer2 extends RenderTarget {
    void reset();

    void init(EglBase.Context context, RendererCommon.RendererEvents rendererEvents);

    void release();

    void setRenderBackground(Drawable background);

    void setReuseEnabled(final boolean reuse);

    void setZOrderMediaOverlay(boolean isMediaOverlay);

    void setRenderSizeCalcStrategy(RenderSizeCalcStrategy strategy);

    void setMirror(boolean mirror);

    void recycle();

    View getView();

    RenderTarget getRenderTarget();

    /**
     * Receives render progress: start, region size, each received and rendered frame, and the
     * first frame.
     */
    interface RenderListener {
        void onRenderStart();

        void onRenderRegionChange(int width, int height);

        void onFrameReceived(VideoFrameType type);

        void onFirstFrame();

        void onFrameRendered(VideoFrameType type);
    }
}
