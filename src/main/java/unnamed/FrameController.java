package unnamed;

import owt.conference.egl.view.VideoRenderManager;

/**
 * Tells whether a render view shows a frame: one has been rendered since its surface was made,
 * and the surface has not gone since.
 */
public class FrameController {
    public final VideoRenderManager.RenderView view;
    public volatile boolean released;

    public FrameController(VideoRenderManager.RenderView view) {
        this.view = view;
    }

    public boolean hasFrame() {
        VideoRenderManager manager = VideoRenderManager.of(view);
        return !released && manager != null && manager.hasRenderedFrame();
    }

    /** The view's surface is gone: the render manager forgets its frames, so hasFrame turns false. */
    public void onSurfaceDestroyed() {
    }

    public void release() {
        released = true;
    }
}
