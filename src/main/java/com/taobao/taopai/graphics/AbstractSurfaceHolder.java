/*
 * SurfaceHolder base whose Surface is supplied through updateSurface rather than by a view.
 * Swapping the surface replays the destroyed, created and changed callbacks to every registered
 * Callback, and the holder releases each surface it replaces. Requests for frame size, format,
 * type and keep-screen-on are accepted and ignored, and getSurfaceFrame returns null.
 */
package com.taobao.taopai.graphics;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.ArrayList;

public abstract class AbstractSurfaceHolder implements SurfaceHolder {
    /**
     * Duplicates are allowed, so a callback added twice is notified twice; removeCallback drops
     * one occurrence.
     */
    public final ArrayList<Callback> callbacks = new ArrayList<>();

    public Surface surface;

    @Override
    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public Rect getSurfaceFrame() {
        return null;
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    public void notifySurfaceChanged(int format, int width, int height) {
        // Without a surface, no callback is told of a size change.
        if (null != surface) {
            for (Callback callback : callbacks) {
                callback.surfaceChanged(this, format, width, height);
            }
        }
    }

    @Override
    public Canvas lockCanvas() {
        return lockCanvas(null);
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        // Requires a current surface; with none this throws NullPointerException.
        return surface.lockCanvas(dirty);
    }

    @Override
    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setFormat(int format) {
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setType(int flags) {
    }

    public void updateSurface(Surface newSurface, int format, int width, int height) {
        if (null != surface) {
            for (Callback callback : callbacks) {
                callback.surfaceDestroyed(this);
            }
            // Released after the destroyed callbacks, so they still see a valid surface.
            surface.release();
        }
        this.surface = newSurface;
        if (null != newSurface) {
            for (Callback callback : callbacks) {
                callback.surfaceCreated(this);
            }
            for (Callback callback : callbacks) {
                // Zero or negative sizes skip surfaceChanged, so updateSurface(s, 0, 0, 0) fires
                // only surfaceCreated.
                if (width > 0 && height > 0) {
                    callback.surfaceChanged(this, format, width, height);
                }
            }
        }
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        surface.unlockCanvasAndPost(canvas);
    }
}
