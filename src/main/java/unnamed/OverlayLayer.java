/*
 * A named node that the overlay can re-bound from a border rectangle and matrix and then draw onto
 * a canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 *  定义了 Overlay 中图层的抽象。
 */
public interface OverlayLayer extends NamedNode {
    void updateBounds(RectF borderRect, Matrix overlayMatrix, boolean border);

    void drawLayer(Canvas canvas, Matrix overlayMatrix,int n);
}
