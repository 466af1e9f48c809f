package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Surface;

/**
 * A render view's background drawn on the view's own surface (through its SurfaceProvider), for
 * views whose surface covers what the view itself draws.
 */
public class SurfaceBackgroundDrawable {
    public final Drawable drawable;
    public final SurfaceProvider surfaceProvider;
    public final Rect bounds = new Rect();

    public SurfaceBackgroundDrawable(Drawable drawable, SurfaceProvider surfaceProvider) {
        this.drawable = drawable;
        this.surfaceProvider = surfaceProvider;
    }

    public void setBounds(int left, int top, int right, int bottom) {
        bounds.set(left, top, right, bottom);
        drawable.setBounds(bounds);
    }

    /** The view's size: the background covers it. */
    public void updateSize(int width, int height) {
        setBounds(0, 0, width, height);
    }

    /** Draws on the given canvas, or (null) on the shared surface when it lives. */
    public void draw(Canvas canvas) {
        if (canvas != null) {
            drawable.draw(canvas);
            return;
        }
        Surface surface = surfaceProvider.getSurface();
        if (surface == null || bounds.isEmpty()) {
            return;
        }
        Canvas surfaceCanvas = surface.lockCanvas(null);
        try {
            drawable.draw(surfaceCanvas);
        } finally {
            surface.unlockCanvasAndPost(surfaceCanvas);
        }
    }

    public void release() {
        surfaceProvider.setSurface(null);
        drawable.setCallback(null);
    }
}
