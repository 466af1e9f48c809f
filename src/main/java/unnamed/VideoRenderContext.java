/*
 * Bundles the EGL context, renderer factory, track factory config and frame queue used for video
 * rendering, plus a mutable flipped flag. createRenderer passes its arguments and the stored
 * config to the renderer factory, so every renderer made here gets the same config.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.mozisdk.mozi.client.render.frame.McsVideoFrameQueue;

import org.webrtc.mozi.EglBase;

public class VideoRenderContext {
    public EglBase.Context eglContext;
    public VideoRendererFactory rendererFactory;
    public VideoTrackFactory config;
    public McsVideoFrameQueue frameQueue;

    /**
     * Defaults to false; the constructor leaves it alone and only setFlipped changes it.
     */
    public boolean flipped;

    public VideoRenderContext(EglBase.Context eglContext, VideoRendererFactory rendererFactory, VideoTrackFactory config, McsVideoFrameQueue frameQueue) {
        this.eglContext = eglContext;
        this.rendererFactory = rendererFactory;
        this.config = config;
        this.frameQueue = frameQueue;
    }

    public VideoRenderer2 createRenderer(String hint, Context context, boolean autocast, VideoRenderer2.RenderListener listener) {
        // Throws NullPointerException if this context was built with a null rendererFactory.
        return this.rendererFactory.createRenderer(hint, context, this.config, autocast, listener);
    }

    public EglBase.Context getEglContext() {
        return eglContext;
    }

    public VideoTrackFactory getConfig() {
        return config;
    }

    public McsVideoFrameQueue getFrameQueue() {
        return frameQueue;
    }

    public VideoRendererFactory getRendererFactory() {
        return rendererFactory;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }
}
