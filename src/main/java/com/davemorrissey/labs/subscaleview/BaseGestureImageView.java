package com.davemorrissey.labs.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.selrovel.photokit.graphics.imagezoom.ImageViewTouch;
import com.alibaba.selrovel.photokit.utils.FileUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo pages' zoomable view base (the photo kit's own, under the subsampling view library's
 * package, which does not hold it; the browser pages call its members under their short names).
 * It shows the full picture of a path (a local file, or a picture the image cache holds), fits it
 * by a minimum scale type, tells whether the picture still pans to either side, and keeps the
 * gesture listeners its pager hands it.
 */
public class BaseGestureImageView extends ImageViewTouch {

    /** Fit the whole picture in the view, never above its own size (small pictures). */
    public static final int SCALE_TYPE_CENTER_INSIDE = 1;
    /** Fit the whole picture in the view, scaled up or down. */
    public static final int SCALE_TYPE_FIT = 4;
    /** The longest side a shown picture is decoded to. */
    public static final int MAX_DECODE_SIDE = 4096;

    /** A gesture listener of the page; the pager sets and clears it. */
    public interface d {
    }

    public final List<d> gestureListeners = new ArrayList<>();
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
    public void Y0(String path, int orientation) {
        sourcePath = path;
        sourceOrientation = orientation;
        if (TextUtils.isEmpty(path)) {
            return;
        }
        new Thread(() -> {
            final Bitmap bitmap = decode(path, orientation);
            if (bitmap != null) {
                post(() -> {
                    if (TextUtils.equals(path, sourcePath)) {
                        setImageBitmap(bitmap);
                    }
                });
            }
        }, "GestureImageView-decode").start();
    }

    /** True when the picture cannot pan further left (its right edge is in view). */
    public boolean b() {
        return !canScroll(-1);
    }

    /** True when the picture cannot pan further right (its left edge is in view). */
    public boolean c() {
        return !canScroll(1);
    }

    public void h(d listener) {
        if (listener != null && !gestureListeners.contains(listener)) {
            gestureListeners.add(listener);
        }
    }

    public void k(d listener) {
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
