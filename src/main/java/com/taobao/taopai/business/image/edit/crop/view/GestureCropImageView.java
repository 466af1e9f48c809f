package com.taobao.taopai.business.image.edit.crop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.CropBoundsChangeListener;

/**
 * The picture of the crop page: moved by dragging, zoomed by pinching, turned by postRotate, and
 * kept covering the crop frame the overlay shows. getCroppedBitmap cuts the frame out of the
 * picture at the picture's own resolution.
 */
public class GestureCropImageView extends AppCompatImageView {

    public static final float MAX_SCALE_MULTIPLIER = 10f;

    public final Matrix imageMatrix = new Matrix();
    public final RectF cropRect = new RectF();
    public Bitmap bitmap;
    public float targetAspectRatio;
    public boolean rotateEnabled = true;
    public boolean wrapCropBounds = true;
    public CropBoundsChangeListener cropBoundsChangeListener;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (getCurrentScale() * factor > getMinScale() * MAX_SCALE_MULTIPLIER) {
                    factor = getMinScale() * MAX_SCALE_MULTIPLIER / getCurrentScale();
                }
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                imageMatrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    /** The view takes no styled attributes of its own; the call keeps the crop view's order. */
    public void processStyledAttributes(TypedArray a) {
    }

    public void setRotateEnabled(boolean enabled) {
        this.rotateEnabled = enabled;
    }

    public void setImageToWrapCropBounds(boolean wrap) {
        this.wrapCropBounds = wrap;
        if (wrap) {
            fitImageToCropBounds();
        }
    }

    public void setCropBoundsChangeListener(CropBoundsChangeListener listener) {
        this.cropBoundsChangeListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        this.bitmap = bm;
        imageMatrix.reset();
        if (null != bm && targetAspectRatio <= 0) {
            // No ratio chosen: the frame takes the picture's own.
            setTargetAspectRatio(bm.getWidth() / (float) bm.getHeight());
        } else {
            fitImageToCropBounds();
        }
    }

    /** The crop frame's width over height; the overlay is told and answers with the new frame. */
    public void setTargetAspectRatio(float ratio) {
        this.targetAspectRatio = ratio;
        if (null != cropBoundsChangeListener) {
            cropBoundsChangeListener.onCropAspectRatioChanged(ratio);
        }
    }

    public void setCropRect(RectF rect) {
        cropRect.set(rect);
        fitImageToCropBounds();
    }

    public RectF getCropRect() {
        return cropRect;
    }

    /** Recomputes the fit against the current frame, e.g. after the frame's ratio changed. */
    public void refreshCropBounds() {
        fitImageToCropBounds();
    }

    public Matrix getCurrentImageMatrix() {
        return imageMatrix;
    }

    public float getCurrentScale() {
        float[] v = new float[9];
        imageMatrix.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    /** The angle the picture is turned by, in degrees (-180, 180]. */
    public float getCurrentAngle() {
        float[] v = new float[9];
        imageMatrix.getValues(v);
        return (float) -Math.toDegrees(Math.atan2(v[Matrix.MSKEW_X], v[Matrix.MSCALE_X]));
    }

    public void postRotate(float degrees) {
        if (cropRect.isEmpty()) {
            imageMatrix.postRotate(degrees, getWidth() / 2f, getHeight() / 2f);
        } else {
            imageMatrix.postRotate(degrees, cropRect.centerX(), cropRect.centerY());
        }
        setImageMatrix(imageMatrix);
    }

    /** The picture's bounds on screen under the current matrix. */
    public RectF getImageBounds() {
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(bounds);
        return bounds;
    }

    /** The smallest scale at which the turned picture still covers the frame. */
    public float getMinScale() {
        if (null == bitmap || cropRect.isEmpty()) {
            return 1f;
        }
        Matrix rotation = new Matrix();
        rotation.setRotate(getCurrentAngle());
        RectF turned = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        rotation.mapRect(turned);
        return Math.max(cropRect.width() / turned.width(), cropRect.height() / turned.height());
    }

    /**
     * Scales the picture up to cover the frame when it is smaller, and moves it back over the
     * frame when it was dragged off an edge.
     */
    public void fitImageToCropBounds() {
        if (null == bitmap || cropRect.isEmpty()) {
            return;
        }
        float minScale = getMinScale();
        float scale = getCurrentScale();
        if (scale < minScale) {
            imageMatrix.postScale(minScale / scale, minScale / scale, cropRect.centerX(), cropRect.centerY());
        }
        if (wrapCropBounds) {
            RectF bounds = getImageBounds();
            float dx = 0;
            float dy = 0;
            if (bounds.left > cropRect.left) {
                dx = cropRect.left - bounds.left;
            } else if (bounds.right < cropRect.right) {
                dx = cropRect.right - bounds.right;
            }
            if (bounds.top > cropRect.top) {
                dy = cropRect.top - bounds.top;
            } else if (bounds.bottom < cropRect.bottom) {
                dy = cropRect.bottom - bounds.bottom;
            }
            imageMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(imageMatrix);
    }

    /** The frame's part of the picture, at the picture's resolution; null with no picture or frame. */
    public Bitmap getCroppedBitmap() {
        if (null == bitmap || bitmap.isRecycled() || cropRect.isEmpty()) {
            return null;
        }
        float scale = getCurrentScale();
        int width = Math.max(1, Math.round(cropRect.width() / scale));
        int height = Math.max(1, Math.round(cropRect.height() / scale));
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix(imageMatrix);
        matrix.postTranslate(-cropRect.left, -cropRect.top);
        matrix.postScale(1f / scale, 1f / scale);
        new Canvas(output).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return output;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            fitImageToCropBounds();
        }
        return true;
    }
}
