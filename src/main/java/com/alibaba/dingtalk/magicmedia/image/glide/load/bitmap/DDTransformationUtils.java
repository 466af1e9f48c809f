/*
 * Static helpers that make a square bitmap clipped to an outline with rounded Bezier corners.
 * applyBezier crops the source to a centered square and fills the outline into a pool bitmap. It
 * then draws the source with SRC_IN, so only pixels inside the outline remain, and can stroke the
 * outline again as a border. createBezierPath builds the outlines, and all callers share them
 * through PATH_CACHE.
 */
package com.alibaba.dingtalk.magicmedia.image.glide.load.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.LruCache;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * 裁剪贝塞尔图形
 */
public class DDTransformationUtils {
    /**
     * Keyed by size only, with room for five sizes; halfSide is not in the key. applyBezier always
     * passes halfSide = size >> 1, so for its calls the size alone fixes the path.
     */
    public static LruCache<Integer, Path> PATH_CACHE = new LruCache<Integer, Path>(5);
    public static Xfermode SRC_IN_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    public static Bitmap transform(BitmapPool pool, Bitmap bitmap, int width, int height) {
        return applyBezier(pool, bitmap, width, height, Color.TRANSPARENT);
    }

    public static Bitmap applyBezier(BitmapPool pool,
                                     Bitmap bitmap, int outWidth, int outHeight, int borderColor) {
        // A zero output side returns null instead of a bitmap.
        if (outWidth == 0 || outHeight == 0) {
            return null;
        }
        // 定义被裁剪图片的矩形
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        int bitmapWHSize = 0;
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        // Takes the centered square of the shorter side. For 1200x800, left is (400>>1)=200, so
        // the square spans x 200..1000 and y 0..800.
        if (bWidth > bHeight) {
            bitmapWHSize = bHeight;
            left = (bWidth - bitmapWHSize) >> 1;
            top = 0;
            right = left + bitmapWHSize;
            bottom = top + bitmapWHSize;
        } else {
            bitmapWHSize = bWidth;
            left = 0;
            top = (bHeight - bWidth) >> 1;
            right = left + bitmapWHSize;
            bottom = top + bitmapWHSize;
        }

        int canvasHeight;
        float radius;
        // The mask is a square on the shorter output side. outWidth 300 and outHeight 200 give a
        // 200x200 mask with radius 100.
        if (outWidth > outHeight) {
            canvasHeight = outHeight;
            radius = outHeight >> 1;
        } else {
            canvasHeight = outWidth;
            radius = outWidth >> 1;
        }

        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        // When the pool returns null, a new bitmap is created instead.
        Bitmap mask = pool.get(canvasHeight, canvasHeight, config);
        if (mask == null) {
            mask = Bitmap.createBitmap(canvasHeight, canvasHeight, config);
        }
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Order matters. The filled outline becomes the destination, and SRC_IN then keeps source
        // pixels only where that outline has alpha.
        drawBezierPath(paint, canvas, canvasHeight, (int) radius);
        paint.setXfermode(SRC_IN_XFERMODE);
        canvas.drawBitmap(bitmap, new Rect(left, top, right, bottom), new RectF(0, 0, canvasHeight, canvasHeight), paint);
        // Clearing the mode lets the border stroke draw normally over the clipped image.
        paint.setXfermode(null);
        if (borderColor != Color.TRANSPARENT) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(1.0f);
            drawBezierPath(paint, canvas, canvasHeight, (int) radius);
        }
        return mask;
    }

    public static void drawBezierPath(Paint paint, Canvas canvas, int size, int halfSide) {
        Path clipPath = createBezierPath(size, halfSide);
        canvas.drawPath(clipPath, paint);
    }

    public static Path createBezierPath(int size, int halfSide) {
        Path clipPath = PATH_CACHE.get(size);
        if (clipPath == null) {
            clipPath = new Path();
            Point p1 = new Point();
            Point p2 = new Point();
            Point p3 = new Point();
            Point p4 = new Point();
            Point p5 = new Point();
            Point p6 = new Point();
            Point p7 = new Point();
            Point p8 = new Point();
            // For size 200 and halfSide 100, halfSize is 50 and tenthSize is 10. These offsets set
            // how far the control points sit from each corner.
            int halfSize = (int) (halfSide / 2.0f);
            int tenthSize = (int) (halfSide / 10.0f);
            p1.set(0, halfSide);
            p2.set(0, halfSize);
            p3.set(tenthSize, 0);
            p4.set(halfSide, 0);
            p5.set(size - tenthSize, 0);
            p6.set(size, halfSize);
            p7.set(size, halfSide);
            p8.set(size, size - halfSize);
            Point p9 = new Point();
            Point p10 = new Point();
            Point p11 = new Point();
            p9.set(size - tenthSize, size);
            p10.set(size - halfSide, size);
            p11.set(tenthSize, size);

            Point p12 = new Point();
            p12.set(0, size - halfSize);
            // The path starts at the middle of the left edge and runs clockwise. Four cubic arcs
            // end at the top, right and bottom midpoints and then back at the start, and their
            // control points near each corner round it.
            clipPath.moveTo(p1.x, p1.y);
            clipPath.cubicTo(p2.x, p2.y,
                    p3.x, p3.y,
                    p4.x, p4.y);
            clipPath.cubicTo(p5.x, p5.y,
                    p6.x, p6.y,
                    p7.x, p7.y);
            clipPath.cubicTo(p8.x, p8.y,
                    p9.x, p9.y,
                    p10.x, p10.y
            );
            clipPath.cubicTo(p11.x, p11.y,
                    p12.x, p12.y,
                    p1.x, p1.y
            );

            // The same Path object is handed to every later caller for this size, so callers share
            // it.
            PATH_CACHE.put(size, clipPath);
        }
        return clipPath;
    }
}
