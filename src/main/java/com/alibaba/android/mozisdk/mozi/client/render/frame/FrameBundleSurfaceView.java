/*
 * Adapts a SurfaceView into an EGL render target: a SurfaceHolderRenderer registered as the holder
 * callback draws frames onto the surface, and this view relays renderer events to the
 * RendererEvents passed to init. When options.surfaceDamageIssue is set, a FrameDispatcher is
 * created; it is told when the surface is destroyed and is released together with the renderer.
 * The opaque flag, changed through setOpaque, decides both the holder pixel format and the EGL
 * config chosen in init, so it has to be set before init to affect the config.
 */
package com.alibaba.android.mozisdk.mozi.client.render.frame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.webrtc.mozi.EglBase;
import org.webrtc.mozi.RendererCommon;

import owt.conference.egl.render.VideoEglRenderOptions;

import unnamed.EglRenderView;
import com.alibaba.android.mozisdk.mozi.client.render.frame.FrameDispatcher;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RenderListener;

@SuppressLint("ViewConstructor")
public class FrameBundleSurfaceView extends SurfaceView implements EglRenderView, RenderListener {
    public static final String TAG = "FrameBundleSurfaceView";

    @Nullable
    public RendererCommon.RendererEvents rendererEvents;

    public final FrameRenderer.SurfaceRenderListener eglRenderer;
    public boolean opaque = true;

    public final FrameDispatcher frameDispatcher;

    public FrameBundleSurfaceView(Context context, VideoEglRenderOptions options) {
        super(context);
        // The dispatcher exists only in the surfaceDamageIssue case, so every use below checks it
        // for null.
        this.frameDispatcher = options.surfaceDamageIssue ? new FrameDispatcher(this) : null;

        this.eglRenderer = new SurfaceHolderRenderer(this.getResourceName()) {
            // The base renderer handles surface teardown first, and only then is the dispatcher
            // notified.
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                super.surfaceDestroyed(holder);
                if (FrameBundleSurfaceView.this.frameDispatcher != null) {
                    FrameBundleSurfaceView.this.frameDispatcher.onSurfaceDestroyed();
                }

            }
        };
        // Registering as holder callback gives the renderer the surface created, changed and
        // destroyed events it draws against.
        this.getHolder().addCallback(this.eglRenderer);
    }

    private String getResourceName() {
        try {
            // Used only as the renderer's name. A view whose id has no resource entry yields an
            // empty name instead of throwing.
            return this.getResources().getResourceEntryName(this.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    @Override
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        this.rendererEvents = rendererEvents;
        // An opaque view gets the plain EGL config, a non-opaque one the RGBA config with alpha.
        this.eglRenderer.init(sharedContext, this, (this.opaque ? EglBase.CONFIG_PLAIN : EglBase.CONFIG_RGBA));
    }

    public void setRenderBgColor(int color) {
        this.eglRenderer.setRotation(color);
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
    public void clearImage() {
        this.eglRenderer.clearImage();
    }

    @Override
    public void onRenderStarted() {
        // Forwarded only when the events object also implements RenderListener; plain
        // RendererEvents receive no start or stop notices.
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
    public void setOpaque(boolean opaque) {
        // The holder format is updated only on an actual change of opacity, so repeated calls with
        // the same value do nothing.
        if (opaque != this.opaque) {
            this.getHolder().setFormat(opaque ? -1 : -3);
            this.opaque = opaque;
        }

    }

    @Override
    public void reset() {
        this.eglRenderer.reset();
    }

    @Override
    public void release() {
        // The renderer is released before the dispatcher.
        this.eglRenderer.release();
        if (this.frameDispatcher != null) {
            this.frameDispatcher.release();
        }

    }

    @Override
    public void onFirstFrameRendered() {
        if (this.rendererEvents != null) {
            // Does nothing until init has supplied a listener.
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
