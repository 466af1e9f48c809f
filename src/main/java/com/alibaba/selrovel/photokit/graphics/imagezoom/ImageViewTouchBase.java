package com.alibaba.selrovel.photokit.graphics.imagezoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The zoomable image view under ImageViewTouch: the drawable is fitted to the view (base matrix),
 * the user's zoom and pan are a second matrix on top of it, and the view draws their product
 * (displayMatrix). Scales are relative to the fitted size: 1 is the whole picture in view.
 */
public class ImageViewTouchBase extends ImageView {

    public final Matrix baseMatrix = new Matrix();
    public final Matrix suppMatrix = new Matrix();
    public final Matrix displayMatrix = new Matrix();
    /** The view's own bounds, the area the picture is kept in. */
    public final RectF displayRect = new RectF();
    public final float[] matrixValues = new float[9];
    public float maxZoom = -1f;
    public float minZoom = 1f;
    public ValueAnimator animator;

    public ImageViewTouchBase(Context context) {
        super(context);
        init();
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setImageDrawable(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (suppMatrix == null) {
            // ImageView's constructor sets its src before this class's fields exist.
            super.setImageDrawable(drawable);
            return;
        }
        setImageDrawableInternal(drawable, true, null, -1f);
    }

    /**
     * Shows the drawable; init drops the user's zoom and pan, mapping (if any) becomes the new
     * one, and a maxZoom of zero or less lets the view compute it from the picture's size.
     */
    public void setImageDrawableInternal(Drawable drawable, boolean init, Matrix mapping, float maxZoom) {
        if (animator != null) {
            animator.cancel();
        }
        super.setImageDrawable(drawable);
        if (init) {
            suppMatrix.reset();
        }
        if (mapping != null) {
            suppMatrix.set(mapping);
        }
        this.maxZoom = maxZoom;
        fitBase();
        onBitmapChanged(drawable);
    }

    /** Called after a new drawable is shown; displayMatrix already maps it. */
    public void onBitmapChanged(Drawable drawable) {
    }

    /** Called each time zoomAt sets a scale. */
    public void onZoom(float scale) {
    }

    /** Called when an animated zoom reaches its scale. */
    public void onZoomEnd(float scale) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            fitBase();
        }
    }

    public void fitBase() {
        displayRect.set(0, 0, getWidth(), getHeight());
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            baseMatrix.setRectToRect(src, displayRect, Matrix.ScaleToFit.CENTER);
        }
        center();
        applyMatrix();
    }

    public void applyMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        setImageMatrix(displayMatrix);
        invalidate();
    }

    /** The current user scale (1 = fitted). */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    public float getMinZoom() {
        return minZoom;
    }

    /** Without a given one: three times, or twice the picture's own size when that is larger. */
    public float getMaxZoom() {
        if (maxZoom > 0) {
            return maxZoom;
        }
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() <= 0 || getHeight() <= 0) {
            return 3f;
        }
        float ratio = Math.max(drawable.getIntrinsicWidth() / (float) getWidth(),
                drawable.getIntrinsicHeight() / (float) getHeight());
        return Math.max(3f, ratio * 2f);
    }

    /** The picture's bounds on screen, or null with no picture. */
    public RectF getBitmapRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        displayMatrix.mapRect(rect);
        return rect;
    }

    /** Refreshes scrollRect to the area the picture is kept in (the view's bounds). */
    public void updateRect(RectF bitmapRect, RectF scrollRect) {
        scrollRect.set(0, 0, getWidth(), getHeight());
    }

    /** Keeps the picture in view: centred on an axis where it is smaller, edges held otherwise. */
    public void center() {
        RectF rect = getBitmapRect();
        if (rect == null) {
            return;
        }
        float dx = 0;
        float dy = 0;
        float width = getWidth();
        float height = getHeight();
        if (rect.width() <= width) {
            dx = (width - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
    }

    public void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        center();
        applyMatrix();
    }

    public void zoomAt(float scale, float centerX, float centerY) {
        float current = getScale();
        if (current <= 0) {
            return;
        }
        suppMatrix.postScale(scale / current, scale / current, centerX, centerY);
        center();
        applyMatrix();
        onZoom(getScale());
    }

    public void zoomTo(float scale, float durationMs) {
        animateZoomAt(scale, getWidth() / 2f, getHeight() / 2f, durationMs);
    }

    public void animateZoomAt(final float scale, final float centerX, final float centerY, float durationMs) {
        final float from = getScale();
        startAnimation((long) durationMs, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                zoomAt(from + (scale - from) * fraction, centerX, centerY);
                if (fraction >= 1f) {
                    onZoomEnd(getScale());
                }
            }
        });
    }

    public void animatePanBy(final float dx, final float dy, long durationMs) {
        final float[] done = new float[2];
        startAnimation(durationMs, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                panBy(dx * fraction - done[0], dy * fraction - done[1]);
                done[0] = dx * fraction;
                done[1] = dy * fraction;
            }
        });
    }

    private void startAnimation(long durationMs, ValueAnimator.AnimatorUpdateListener listener) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, durationMs));
        animator.addUpdateListener(listener);
        animator.start();
    }
}
