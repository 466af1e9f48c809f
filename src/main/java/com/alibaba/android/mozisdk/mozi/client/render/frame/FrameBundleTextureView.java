/*
 * Adapts a TextureView into an EGL render target: a TextureViewRenderer set as the surface texture
 * listener draws onto the view's texture, and this view relays first-frame, resolution, start and
 * stop events to the RendererEvents supplied in init. A FrameDispatcher is created only when
 * options.surfaceDamageIssue is set, and it is released together with the renderer.
 */
package com.alibaba.android.mozisdk.mozi.client.render.frame;

import android.content.Context;
import android.content.res.Resources;
import android.view.TextureView;
import android.view.View;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.RendererCommon;

import owt.conference.egl.render.VideoEglRenderOptions;

import unnamed.EglRenderView;
import com.alibaba.android.mozisdk.mozi.client.render.frame.FrameDispatcher;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RenderListener;

public class FrameBundleTextureView extends TextureView implements EglRenderView, RenderListener {
    public static final String TAG = "FrameBundleTextureView";

    @Nullable
    public RendererCommon.RendererEvents rendererEvents;

    public final FrameRenderer.TextureRenderListener eglRenderer;
    public final FrameDispatcher frameDispatcher;


    public FrameBundleTextureView(Context context, VideoEglRenderOptions options) {
        super(context);

        // The renderer is named after the view's resource entry, or an empty name when the id has
        // none.
        this.eglRenderer = new TextureViewRenderer(this.getResourceName());
        this.frameDispatcher = options.surfaceDamageIssue ? new FrameDispatcher(this) : null;

        // As surface texture listener, the renderer learns when the texture becomes available, is
        // resized and is destroyed.
        setSurfaceTextureListener(eglRenderer);

    }

    private String getResourceName() {
        try {
            return this.getResources().getResourceEntryName(this.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    @Override
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        this.rendererEvents = rendererEvents;
        // Opacity is read from the TextureView itself, so it must be set before init to choose
        // between the plain and the RGBA EGL config.
        this.eglRenderer.init(sharedContext, this, (this.isOpaque() ? EglBase.CONFIG_PLAIN : EglBase.CONFIG_RGBA));
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public String toString() {
        return TAG + "@" + Integer.toHexString(this.hashCode());
    }

    @Override
    public void reset() {
        this.eglRenderer.reset();
    }

    @Override
    public void release() {
        this.eglRenderer.release();
        if (this.frameDispatcher != null) {
            this.frameDispatcher.release();
        }

    }

    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {

    }

    @Override
    public void setZOrderOnTop(boolean onTop) {

    }

    @Override
    public void clearImage() {
        eglRenderer.clearImage();
    }

    @Override
    public void onRenderStarted() {
        if (this.rendererEvents instanceof RenderListener){
            ((RenderListener) this.rendererEvents).onRenderStarted();
        }
    }

    @Override
    public boolean isDispatching() {
        // False whenever no dispatcher was created.
        return this.frameDispatcher != null && this.frameDispatcher.isDispatching();
    }

    @Override
    public void onRenderStopped() {
        if (this.rendererEvents instanceof RenderListener){
            ((RenderListener) this.rendererEvents).onRenderStopped();
        }
    }

    @Override
    public FrameRenderer getEglRenderer() {
        return this.eglRenderer;
    }


    @Override
    public void onFirstFrameRendered() {
        // Does nothing until init has supplied a listener.
        if (this.rendererEvents != null) {
            this.rendererEvents.onFirstFrameRendered();
        }
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        if (this.rendererEvents != null) {
            this.rendererEvents.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
        }
    }


}
