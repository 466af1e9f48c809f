/*
 * Draws a render target into a SurfaceProvider's surface and falls back to the parent canvas when
 * no usable surface exists. The constructor registers this renderer as a listener on the provider.
 * The frame callbacks toggle pendingReset: a failed update sets it, a successful one clears it,
 * and draw resets the surface first while it is set. A full draw clears the offscreen canvas,
 * renders, commits and finishes the frame, and unlocks the canvas in a finally block.
 */
package unnamed;

import android.annotation.Nullable;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.Log;

import owt.base.log.OwtLog;

/**
 * Draws a {@link RenderTarget} onto the surface supplied by a {@link SurfaceProvider}.
 */
public class SurfaceRenderer implements
        CanvasDrawer,
        SurfaceProvider.SurfaceListener {

    public final String logTag;
    public final SurfaceProvider surfaceProvider;

    // Set when the last frame update failed; the surface is reset before the next draw.
    public volatile boolean pendingReset;

    public SurfaceRenderer(String logTag,
                           SurfaceProvider surfaceProvider) {
        this.logTag = logTag;
        this.surfaceProvider = surfaceProvider;
        surfaceProvider.addListener(this);
    }

    public void onFrameTimestamp(long timestampMs) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void draw(RenderTarget surfaceRenderTarget,
                           @Nullable Canvas parentCanvas) {
        RenderSurface surface = surfaceProvider.getSurface();
        // Without a surface, or with an invalid one, the target still renders into parentCanvas so
        // its content is drawn directly.
        if (surface == null) {
            surfaceRenderTarget.render(parentCanvas);
            Log.e(logTag, "surface cannot be composed without a surface.");
            return;
        }

        if (!surface.isValid()) {
            surfaceRenderTarget.render(parentCanvas);
            Log.e(logTag, "Invalid surface. The surface cannot be displayed.");
            return;
        }

        // draw never clears the flag; only onFrameUpdated does, so the reset repeats on every draw
        // until a frame update succeeds.
        if (pendingReset) {
            OwtLog.i(logTag, "pre frame update failed, reset.");
            surface.reset();
        }

        // When prepareFrame returns false, the target is told to skip this frame and no canvas is
        // locked.
        if (!surface.prepareFrame()) {
            surfaceRenderTarget.skipFrame();
            return;
        }

        Canvas offscreenBitmapCanvas = surface.lockCanvas();
        // The finally block unlocks the canvas even if rendering, committing or finishing throws.
        try {
            offscreenBitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            surfaceRenderTarget.render(offscreenBitmapCanvas);
            surface.commitFrame();
            surface.finishFrame();
        } finally {
            if (offscreenBitmapCanvas != null) {
                surface.unlockCanvas(offscreenBitmapCanvas);
            }
        }
    }


    @Override
    public void onFrameUpdateFailed(RenderSurface surface,
                  Exception exception) {
        pendingReset = true;
    }

    @Override
    public void onFrameUpdated(long globalId,
                  FlippedVideoFrame frame) {
        pendingReset = false;
    }

}
