/*
 * Adapts FrameBundleEglRender to a SurfaceHolder. The callbacks keep surfaceRect, which
 * getViewport returns, equal to the surface size. The surface is handed to the renderer on
 * creation, each size change requests a redraw, and the surface is released through
 * releaseSurfaceSync on destruction.
 */
package com.alibaba.android.mozisdk.mozi.client.render.frame;

import android.graphics.Rect;
import android.view.SurfaceHolder;

import unnamed.FrameBundleEglRender;
import android.annotation.NonNull;

public class SurfaceHolderRenderer extends FrameBundleEglRender
        implements FrameRenderer.SurfaceRenderListener {
    public final Rect surfaceRect = new Rect();

    public SurfaceHolderRenderer(String tag) {
        super(tag);
    }

    @NonNull
    @Override
    public Rect getViewport() {
        return surfaceRect;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        logMessage("surfaceCreated");
        // Uses the holder's frame at creation; later sizes come from surfaceChanged, with the
        // origin at 0,0.
        surfaceRect.set(holder.getSurfaceFrame());
        setSurface(holder.getSurface());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        logMessage("surfaceChanged, format: " + format
                + ", width: " + width
                + ", height: " + height);
        surfaceRect.set(0, 0, width, height);
        onDrawRequested();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        logMessage("surfaceDestroyed");
        releaseSurfaceSync();
    }
}
