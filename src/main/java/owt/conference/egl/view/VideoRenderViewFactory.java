/*
 * Builds a renderer and its view for one render key. An OwtEglRenderer named after the key gets
 * options derived from the session config and, if one is given, a track factory. A SurfaceView or
 * TextureView variant is then attached to it through VideoRenderManager.attach and returned as the
 * renderer.
 */
package owt.conference.egl.view;

import android.content.Context;

import owt.base.OwtSessionConfig;
import owt.conference.egl.render.VideoEglRenderOptions;

import unnamed.LogFormatter;
import unnamed.OwtEglRenderer;
import unnamed.VideoRenderer2;
import unnamed.VideoRendererFactory;
import unnamed.VideoTrackFactory;

public class VideoRenderViewFactory implements VideoRendererFactory {

    public final OwtSessionConfig sessionConfig;

    public VideoRenderViewFactory(OwtSessionConfig sessionConfig) {
        this.sessionConfig = sessionConfig;
    }

    @Override
    public VideoRenderer2 createRenderer(String renderKey, Context context, VideoTrackFactory trackFactory, boolean preferSurfaceView, VideoRenderer2.RenderListener renderListener) {
        OwtEglRenderer render = new OwtEglRenderer(LogFormatter.concat("OwtEglRender(", renderKey, ")"));

        VideoEglRenderOptions options = VideoEglRenderOptions.fromConfig(sessionConfig);
        if (trackFactory != null) {
            // A null factory leaves the renderer's own trackFactory unchanged.
            render.trackFactory = trackFactory;
        }
        render.renderOptions = options;
        // The same options object reaches both the renderer and attach.
        VideoRenderManager.RenderView view = preferSurfaceView ? new VideoRenderSurfaceView(context) : new VideoRenderTextureView(context);
        VideoRenderManager.attach(renderKey, view, render, renderListener, true, options);
        return view;
    }
}
