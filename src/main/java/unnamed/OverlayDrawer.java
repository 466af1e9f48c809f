package unnamed;

import android.graphics.Canvas;

/**
 * A feature of FeatureGPUImageView that draws over the view after its children
 * (dispatchDraw hands each such feature the canvas).
 */
public interface OverlayDrawer {
    void drawOverlay(Canvas canvas);
}
