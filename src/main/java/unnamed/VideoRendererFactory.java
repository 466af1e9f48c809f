package unnamed;

import android.content.Context;

/**
 * Makes the view a remote or local video track renders into (VideoRenderViewFactory: a
 * SurfaceView or TextureView bound to an EGL renderer under renderKey).
 */
public interface VideoRendererFactory {
    VideoRenderer2 createRenderer(String renderKey, Context context, VideoTrackFactory trackFactory,
            boolean preferSurfaceView, VideoRenderer2.RenderListener renderListener);
}
