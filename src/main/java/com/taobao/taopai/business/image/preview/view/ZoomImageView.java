/*
 * Shows one picture that can be pinched, double-tapped and dragged, using two matrices. baseMatrix
 * fits the picture to the view and is rebuilt by fit() on a new drawable or size. zoomMatrix holds
 * the user's zoom and pan on top of it. Every change goes through apply(), which merges both,
 * clamps the picture over the view and sets the image matrix.
 */
package com.taobao.taopai.business.image.preview.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The preview's picture: fitted to the view, zoomed by pinching (1x to MAX_SCALE) or a double tap,
 * moved by dragging while zoomed. A single tap goes to the OnViewTapListener.
 */
public class ZoomImageView extends AppCompatImageView {

    /**
     * Factors are relative to the fitted size, so 1 means fitted.
     */
    public static final float MAX_SCALE = 3f;
    public static final float DOUBLE_TAP_SCALE = 2f;

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public final Matrix baseMatrix = new Matrix();
    public final Matrix zoomMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    /**
     * The picture's on-screen rectangle as last computed by apply(), which atHorizontalEdge reads.
     */
    public final RectF bounds = new RectF();
    public OnViewTapListener onViewTapListener;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes the view draw with setImageMatrix, which apply() relies on.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (null != onViewTapListener) {
                    onViewTapListener.onViewTap(ZoomImageView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap while zoomed snaps back to fitted, and otherwise zooms from 1 to 2
                // around the tap.
                if (getScale() > 1f) {
                    zoomMatrix.reset();
                    apply();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() <= 1f) {
                    return false;
                }
                // distanceX is the last position minus the current one, so it is negated to move
                // the picture with the finger.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                apply();
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.onViewTapListener = listener;
    }

    public float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // Reading only the x scale is enough because zoomMatrix is only scaled equally on both
        // axes or translated.
        return values[Matrix.MSCALE_X];
    }

    public void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // At scale 2.5 with factor 2 the target caps at 3, so the matrix scales by 3 / 2.5 = 1.2
        // around the focus.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        zoomMatrix.postScale(target / scale, target / scale, focusX, focusY);
        apply();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor can call this before field initializers run, when zoomMatrix
        // is still null.
        if (null == zoomMatrix) {
            return;
        }
        zoomMatrix.reset();
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Fits the picture inside the view, centered. */
    public void fit() {
        Drawable drawable = getDrawable();
        // Without a laid-out size or a positive intrinsic size there is nothing to fit to, and
        // onSizeChanged retries later.
        if (null == drawable || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // Only baseMatrix is rebuilt, so a resize keeps the user's zoom.
        baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        apply();
    }

    /** Keeps the zoomed picture over the view (or centered when smaller) and draws it. */
    public void apply() {
        Drawable drawable = getDrawable();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        if (null != drawable) {
            bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(bounds);
            float dx = 0;
            float dy = 0;
            // A narrower picture is centered: in a view 1000 wide, a picture 600 wide at left 50
            // gets dx 150, so its left lands at 200. A wider one is pulled so that no gap shows.
            if (bounds.width() <= getWidth()) {
                dx = (getWidth() - bounds.width()) / 2 - bounds.left;
            } else if (bounds.left > 0) {
                dx = -bounds.left;
            } else if (bounds.right < getWidth()) {
                dx = getWidth() - bounds.right;
            }
            if (bounds.height() <= getHeight()) {
                dy = (getHeight() - bounds.height()) / 2 - bounds.top;
            } else if (bounds.top > 0) {
                dy = -bounds.top;
            } else if (bounds.bottom < getHeight()) {
                dy = getHeight() - bounds.bottom;
            }
            // The correction also goes into zoomMatrix, so the next gesture starts from the
            // clamped position.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getScale() > 1f && null != getParent()) {
            // While zoomed, the parent is kept from taking the touch during a pinch or while the
            // picture can still pan. At an edge with one finger, the pager may swipe.
            getParent().requestDisallowInterceptTouchEvent(event.getPointerCount() > 1 || !atHorizontalEdge());
        }
        return true;
    }

    /** True when the zoomed picture's left or right edge touches the view's, so the pager may swipe. */
    public boolean atHorizontalEdge() {
        // One pixel of slack absorbs rounding in the clamped bounds.
        return bounds.left >= -1 || bounds.right <= getWidth() + 1;
    }
}
