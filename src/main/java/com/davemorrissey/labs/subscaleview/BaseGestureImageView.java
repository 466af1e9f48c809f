package com.davemorrissey.labs.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.selrovel.photokit.graphics.imagezoom.ImageViewTouch;
import com.alibaba.selrovel.photokit.utils.FileUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.TouchGestureHandler;

/**
 * The photo pages' zoomable view base (the photo kit's own, under the subsampling view library's
 * package, which does not hold it).
 * It shows the full picture of a path (a local file, or a picture the image cache holds), fits it
 * by a minimum scale type, tells whether the picture still pans to either side, and keeps the
 * gesture listeners its pager hands it. Its page hears of the full picture's load
 * (OnImageEventListener), and while the picture is not zoomed a swipe-to-dismiss handler gets the
 * touches first.
 */
public class BaseGestureImageView extends ImageViewTouch {

    /** Fit the whole picture in the view, never above its own size (small pictures). */
    public static final int SCALE_TYPE_CENTER_INSIDE = 1;
    /** Fit the whole picture in the view, scaled up or down. */
    public static final int SCALE_TYPE_FIT = 4;
    /** The longest side a shown picture is decoded to. */
    public static final int MAX_DECODE_SIDE = 4096;

    /** A gesture listener of the page; the pager sets and clears it. */
    public interface PageGestureListener {
    }

    /** The load events of the full picture (the photo page listens). */
    public interface OnImageEventListener {
        /** The full picture is shown. */
        void onImageLoaded();

        /** The preview failed. */
        void onPreviewLoadError(Exception e);

        /** The full picture could not be loaded. */
        void onImageLoadError(Exception e);

        /** A part of the picture could not be decoded. */
        void onTileLoadError(Exception e);

        /** The preview was let go. */
        void onPreviewReleased();
    }

    public final List<PageGestureListener> gestureListeners = new ArrayList<>();
    public OnImageEventListener imageEventListener2;
    public TouchGestureHandler swipeToDismissListener;
    public final Paint tileBackgroundPaint = new Paint();
    public int currentStatus;
    public boolean originalMode;
    public int minimumScaleType = SCALE_TYPE_FIT;
    public String sourcePath;
    public int sourceOrientation;

    public BaseGestureImageView(Context context) {
        super(context);
    }

    public BaseGestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseGestureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMinimumScaleType(int scaleType) {
        if (minimumScaleType != scaleType) {
            minimumScaleType = scaleType;
            fitBase();
        }
    }

    @Override
    public void fitBase() {
        super.fitBase();
        Drawable drawable = getDrawable();
        if (minimumScaleType != SCALE_TYPE_CENTER_INSIDE || drawable == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w > 0 && h > 0 && w <= getWidth() && h <= getHeight()) {
            // A picture smaller than the view stays at its own size, centred.
            baseMatrix.reset();
            baseMatrix.postTranslate((getWidth() - w) / 2f, (getHeight() - h) / 2f);
            center();
            applyMatrix();
        }
    }

    /**
     * Shows the full picture at path (rotated by orientation degrees), decoded off the main thread;
     * a null or empty path only forgets the last one, so the drawable set by the image loader stays.
     */
    public void setImagePath(String path, int orientation) {
        sourcePath = path;
        sourceOrientation = orientation;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        new Thread(() -> {
            final Bitmap bitmap = decode(path, orientation);
            post(() -> {
                if (!TextUtils.equals(path, sourcePath)) {
                    return;
                }
                if (bitmap != null) {
                    setImageBitmap(bitmap);
                    if (imageEventListener2 != null) {
                        imageEventListener2.onImageLoaded();
                    }
                } else if (imageEventListener2 != null) {
                    imageEventListener2.onImageLoadError(new IllegalStateException("cannot decode " + path));
                }
            });
        }, "GestureImageView-decode").start();
    }

    public void setOnImageEventListener(OnImageEventListener listener) {
        imageEventListener2 = listener;
    }

    /** Forgets the shown picture (the page is recycled). */
    public void recycle() {
        sourcePath = null;
        setImageDrawable(null);
    }

    /** Shows the last full picture again. */
    public void reloadImage() {
        if (!TextUtils.isEmpty(sourcePath)) {
            setImagePath(sourcePath, sourceOrientation);
        }
    }

    /** Back to the fitted picture (before the page is swiped away). */
    public void resetZoom() {
        zoomTo(1f, 0f);
    }

    /** The screen's fold status changed: keep it and fit the picture again. */
    public void onFoldStatusChanged(int status) {
        setCurrentStatus(status);
        fitBase();
    }

    public void setCurrentStatus(int status) {
        currentStatus = status;
    }

    public void setOriginalMode(boolean originalMode) {
        this.originalMode = originalMode;
    }

    /** The colour drawn under the picture's area (seen through a transparent picture). */
    public void setTileBackgroundColor(int color) {
        tileBackgroundPaint.setColor(color);
        invalidate();
    }

    public void setSwipeToDismissTouchListener(TouchGestureHandler listener) {
        swipeToDismissListener = listener;
    }

    public void setZoomEnabled(boolean enabled) {
        setScaleEnabled(enabled);
    }

    public void setQuickScaleEnabled(boolean enabled) {
        setDoubleTapEnabled(enabled);
    }

    public void setPanEnabled(boolean enabled) {
        setScrollEnabled(enabled);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // At the fitted scale the swipe-to-dismiss handler sees the touches too; once it drags,
        // the drag is its own.
        if (swipeToDismissListener != null && getScale() <= 1f
                && swipeToDismissListener.onTouch(this, event) && swipeToDismissListener.dragging) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = tileBackgroundPaint.getColor() == 0 ? null : getBitmapRect();
        if (rect != null) {
            canvas.drawRect(rect, tileBackgroundPaint);
        }
        super.onDraw(canvas);
    }

    /** True when the picture cannot pan further left (its right edge is in view). */
    public boolean cannotPanLeft() {
        return !canScroll(-1);
    }

    /** True when the picture cannot pan further right (its left edge is in view). */
    public boolean cannotPanRight() {
        return !canScroll(1);
    }

    public void addGestureListener(PageGestureListener listener) {
        if (listener != null && !gestureListeners.contains(listener)) {
            gestureListeners.add(listener);
        }
    }

    public void removeGestureListener(PageGestureListener listener) {
        gestureListeners.remove(listener);
    }

    public static Bitmap decode(String path, int orientation) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeStream(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_DECODE_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = decodeStream(path, options);
        if (bitmap == null || orientation % 360 == 0) {
            return bitmap;
        }
        Matrix rotation = new Matrix();
        rotation.postRotate(orientation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
    }

    private static Bitmap decodeStream(String path, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            if (FileUtil.isLocalFile(path)) {
                in = new FileInputStream(path.startsWith("file://") ? path.substring(7) : path);
            } else {
                Object magician = Doraemon.getArtifact("IMAGE");
                if (magician instanceof ImageMagician) {
                    in = ((ImageMagician) magician).getImageCache(path);
                }
            }
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

}
