/*
 * Adapts FrameBundleEglRender to a TextureView's surface texture. surfaceRect, returned as the
 * viewport, tracks the texture's size from origin 0,0. The texture is handed over when available,
 * a size change requests a redraw, and destruction releases the surface. Content-update callbacks
 * are ignored.
 */
package com.alibaba.android.mozisdk.mozi.client.render.frame;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;

import unnamed.FrameBundleEglRender;
import android.annotation.NonNull;

public class TextureViewRenderer extends FrameBundleEglRender
        implements FrameRenderer.TextureRenderListener {

    public final Rect surfaceRect = new Rect();

    public TextureViewRenderer(String tag) {
        super(tag);
    }

    @NonNull
    @Override
    public Rect getViewport() {
        return surfaceRect;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        logMessage("surfaceCreated");
        surfaceRect.set(0, 0, width, height);
        setSurfaceTexture(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        logMessage("surfaceTextureChanged, width: " + width + ", height: " + height);
        surfaceRect.set(0, 0, width, height);
        onDrawRequested();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseSurfaceSync();
        // Returning true lets TextureView release the SurfaceTexture itself after this callback.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // no impl
    }
}
