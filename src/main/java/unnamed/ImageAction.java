package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alibaba.mobileim.kit.photodeal.ActionImageView;
import com.alibaba.mobileim.kit.photodeal.util.DrawMode;

/**
 * One crop of the photo editor (ActionImageViewV3.setCropRect). bounds is the cropped region in
 * the edit layer's own (unturned) coordinates: the crop rect drawn on screen, turned back by the
 * rotation the image was shown at, about the view centre (cx, cy). Replaying it (draw for the
 * edit layer, drawMask / drawWithRotation for the mosaic layer) copies that region of the layer,
 * through the snapshot bitmap, into the rect the view fits the crop to (applyState's scaleRect)
 * and clears the rest, so what follows is drawn on the cropped picture.
 */
public class ImageAction implements DealAction {

    public final Rect bounds;
    public final float rotation;

    public final Bitmap snapshotBitmap;
    public final Canvas snapshotCanvas;
    public final Bitmap overlayBitmap;
    public final Bitmap paintBitmap;
    public final Canvas paintCanvas;
    public final Bitmap mosaicBitmap;

    /** Where the cropped region goes: the view's rect fitted to the crop, set by applyState. */
    public final RectF target = new RectF();
    public ActionImageView.ActionImageViewSlot touchState;

    private final Paint clearPaint = new Paint();

    public ImageAction(float cx, float cy, RectF cropRect, Bitmap snapshotBitmap, Bitmap overlayBitmap,
                       Canvas snapshotCanvas, Bitmap paintBitmap, Bitmap mosaicBitmap, Canvas paintCanvas,
                       float rotation) {
        this.rotation = rotation;
        this.snapshotBitmap = snapshotBitmap;
        this.snapshotCanvas = snapshotCanvas;
        this.overlayBitmap = overlayBitmap;
        this.paintBitmap = paintBitmap;
        this.paintCanvas = paintCanvas;
        this.mosaicBitmap = mosaicBitmap;
        RectF unturned = new RectF();
        Matrix matrix = new Matrix();
        matrix.setRotate(-rotation, cx, cy);
        matrix.mapRect(unturned, cropRect);
        this.bounds = new Rect(Math.round(unturned.left), Math.round(unturned.top),
                Math.round(unturned.right), Math.round(unturned.bottom));
        this.target.set(unturned);
        clearPaint.setXfermode(DrawMode.CLEAR_XFERMODE);
    }

    /**
     * Takes the view's rects as they stand once they are fitted to this crop; scaleRect is where
     * the cropped region is drawn.
     */
    public void applyState(float viewRotation, RectF rotateRect, RectF rotatedScaleRect, Rect oldRect,
                           RectF innerInHomeRect, RectF scaleRect) {
        if (scaleRect != null) {
            target.set(scaleRect);
        }
    }

    /** Remembers the view's touch slot, which holds the crop being edited, if any. */
    public void bindTouchState(ActionImageView.ActionImageViewSlot touchState) {
        this.touchState = touchState;
    }

    /** Crops the edit layer (the canvas draws on overlayBitmap). */
    @Override
    public void draw(Canvas canvas) {
        cropLayer(canvas, overlayBitmap);
    }

    /** The crop being edited draws as a done one. */
    public void drawEditing(Canvas canvas) {
        draw(canvas);
    }

    /** Crops the mosaic layer (the canvas draws on the scaled mosaic bitmap). */
    public void drawMask(Canvas canvas) {
        cropLayer(canvas, mosaicBitmap);
    }

    public void drawWithRotation(Canvas canvas, float viewRotation) {
        drawMask(canvas);
    }

    private void cropLayer(Canvas canvas, Bitmap layer) {
        if (layer == null || layer.isRecycled() || snapshotBitmap == null || snapshotBitmap.isRecycled()
                || bounds.isEmpty()) {
            return;
        }
        snapshotCanvas.drawPaint(clearPaint);
        snapshotCanvas.drawBitmap(layer, bounds, target, null);
        canvas.drawPaint(clearPaint);
        canvas.drawBitmap(snapshotBitmap, 0, 0, null);
    }
}
