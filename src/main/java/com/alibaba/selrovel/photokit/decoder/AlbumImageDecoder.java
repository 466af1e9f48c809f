/*
 * Decodes album images in one of three modes. Normal center-crops the decoded bitmap to a
 * targetSize square. Right and Left copy the bitmap into a new ARGB_8888 bitmap of the same size,
 * then erase with DST_OUT everything outside a chat-bubble outline: rounded corners on one side
 * and a pointed tail on the other. Left draws the Right outline mirrored horizontally through
 * mirrorX, mirroredRect, mirroredStartAngle and signedAngle. These helpers read bitmapWidth, so
 * transformBitmap must set it before building any path.
 */
package com.alibaba.selrovel.photokit.decoder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;

import unnamed.ImageSize;
import android.annotation.NonNull;

public class AlbumImageDecoder extends ImageDecoder{

    /**
     * Edge length in pixels. It is the decode target in calculateDecodeSize and the square output
     * size in Normal mode.
     */
    public int targetSize;

    public Mode mode;
    /**
     * Width of the bubble output bitmap, assigned in transformBitmap. It stays null until then,
     * and unboxing it in Left mode before that throws NullPointerException.
     */
    public Integer bitmapWidth;

    /**
     * The bubble measures below are in dp and go through dpToPx at draw time. tailWidth is
     * computed once at class load from cornerRadius (5 + 4 = 9), so changing cornerRadius later
     * does not update it.
     */
    public static int cornerRadius = 4;

    public static int tailWidth = 5 + cornerRadius;
    public static int tailGap = 10;
    public static int tailOffset = 5;

    public static final int bubbleInset = 5;

    public static final int paintFlags = 6;

    public static final Paint drawPaint = new Paint(paintFlags);

    public enum Mode {
        Right, Left, Normal
    }
    public AlbumImageDecoder(int targetSize, Mode mode) {
        this.targetSize = targetSize;
        this.mode = mode;
    }

    @Override
    public ImageSize calculateDecodeSize(int originalWidth, int originalHeight) {
        // Non-positive sizes return null before any division by them.
        if (originalWidth <=0 || originalHeight <= 0){
            return null;
        }
        // The larger ratio lets the shorter edge reach targetSize, and the cap at 1 means images
        // are only shrunk. Example: targetSize 360 and 1440x720 give max(0.25, 0.5) = 0.5, so the
        // result is 720x360.
        float scale = Math.max(targetSize / (float) originalWidth, targetSize / (float) originalHeight);

        if (scale > 1) {
            scale = 1;
        }
        int newWidth = (int)(originalWidth * scale);
        int newHeight = (int)(originalHeight * scale);
        return new ImageSize(newWidth, newHeight);
    }

    @Override
    public Bitmap transformBitmap(Bitmap bitmap) {
        // Normal mode crops to a targetSize square. The bubble modes keep the bitmap's size and
        // only cut the shape out.
        if (mode.equals(Mode.Normal)) {
            return scaleCenterCrop(bitmap, targetSize, targetSize);
        } else {
            if (bitmap == null){
                return null;
            }

            Bitmap outBiu = BitmapsFactory.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            if (outBiu == null){
                return null;
            }

            // Must be set before any path is built, because the mirror helpers read it in Left
            // mode.
            bitmapWidth = outBiu.getWidth();

            Canvas canvas = new Canvas(outBiu);
            // draw bubble bg
            Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
            paintFill.setColor(Color.WHITE);
            paintFill.setStyle(Paint.Style.FILL);
            paintFill.setAntiAlias(true);
            Path pathRight = new Path();
            // In Right mode pathRight encloses the strip right of the bubble body. It runs from
            // the bottom corner, round the lower body corner, up to the tail, out to the bitmap
            // edge at the tail tip and back, then up round the upper corner and across the top.
            // Erasing it leaves the tail in place.
            pathRight.moveTo(mirrorX(outBiu.getWidth()), outBiu.getHeight()); // bottom right
            pathRight.lineTo(mirrorX(outBiu.getWidth() - dpToPx(tailWidth)), outBiu.getHeight()); // bottom left
            // draw arc from bottom to straight
            pathRight.arcTo(mirroredRect(outBiu.getWidth() - dpToPx(tailWidth) - dpToPx(cornerRadius),
                    outBiu.getHeight() - dpToPx(cornerRadius) * 2,
                    outBiu.getWidth() - dpToPx(tailWidth) + dpToPx(cornerRadius),
                    outBiu.getHeight()), mirroredStartAngle(90), signedAngle(-90));
            // With cornerRadius 4 and tailWidth 9, the body's right edge lies about 5dp in from
            // the bitmap's right edge.
            pathRight.lineTo(mirrorX(outBiu.getWidth() - dpToPx(tailWidth) + dpToPx(cornerRadius)), outBiu.getHeight() - dpToPx(cornerRadius) - dpToPx(tailGap));

            // The tail tip touches the bitmap edge tailGap + tailOffset above the lower corner,
            // and the tail's base spans 2 * tailOffset.
            pathRight.lineTo(mirrorX(outBiu.getWidth()), outBiu.getHeight() - dpToPx(cornerRadius) - dpToPx(tailGap) - dpToPx(tailOffset));
            pathRight.lineTo(mirrorX(outBiu.getWidth() - dpToPx(tailWidth) + dpToPx(cornerRadius)), outBiu.getHeight() - dpToPx(cornerRadius) - dpToPx(tailGap) - dpToPx(tailOffset) * 2);

            pathRight.lineTo(mirrorX(outBiu.getWidth() - dpToPx(tailWidth) + dpToPx(cornerRadius)), dpToPx(cornerRadius));
            // draw arc between top and right
            pathRight.arcTo(mirroredRect(outBiu.getWidth() - dpToPx(tailWidth) - dpToPx(cornerRadius),
                    0,
                    outBiu.getWidth() - dpToPx(tailWidth) + dpToPx(cornerRadius),
                    dpToPx(cornerRadius) * 2), mirroredStartAngle(0), signedAngle(-90));

            pathRight.lineTo(mirrorX(outBiu.getWidth()), 0); // finish at top right
            pathRight.close();

            // draw bubble image shape
            Path pathLeft = new Path();
            // pathLeft encloses the two small corner regions on the opposite side, outside
            // quarter-circle arcs of radius cornerRadius at the top and bottom.
            pathLeft.moveTo(mirrorX(0), 0); // top left
            pathLeft.lineTo(mirrorX(dpToPx(cornerRadius)), 0);

            pathLeft.arcTo(mirroredRect(0,
                    0,  dpToPx(cornerRadius) * 2,  dpToPx(cornerRadius) * 2), mirroredStartAngle(270), signedAngle(-90));
            // draw arc from left to bottom
            pathLeft.lineTo(mirrorX(0), outBiu.getHeight() - dpToPx(cornerRadius));

            pathLeft.arcTo(mirroredRect(0, outBiu.getHeight() -  dpToPx(cornerRadius) * 2,
                    dpToPx(cornerRadius) * 2, outBiu.getHeight() ), mirroredStartAngle(180), signedAngle(-90));

            pathLeft.lineTo(mirrorX(0), outBiu.getHeight()); // finish at bottom left
            pathLeft.close();


            // DST_OUT clears destination pixels wherever the paths are filled. Drawing the source
            // first and the paths second leaves transparency outside the bubble, and only the
            // paint's alpha matters, not its white color.
            PorterDuff.Mode outMode = PorterDuff.Mode.DST_OUT;
            paintFill.setXfermode(new PorterDuffXfermode(outMode));
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.drawPath(pathLeft, paintFill);
            canvas.drawPath(pathRight, paintFill);
            paintFill.setXfermode(null);
            return outBiu;
        }
    }

    /**
     * In Left mode this reflects x across the bitmap width. With width 300, x = 300 maps to 0 and
     * x = 0 maps to 300.
     */
    public final int mirrorX(int x) {
        if (mode.equals(Mode.Right)) {
            return x;
        }else {
            return bitmapWidth - x;
        }
    }

    /**
     * Mirroring reverses drawing direction, so Left mode negates sweep angles.
     */
    public final float signedAngle(int angle) {
        if (mode.equals(Mode.Right)) {
            return angle;
        }else {
            return -angle;
        }
    }
    /**
     * Reflects and swaps left and right so the rect stays ordered after mirroring. With width 300,
     * left 0 and right 8 become 292 and 300.
     */
    public final RectF mirroredRect(int left, int top, int right, int bottom) {
        if (mode.equals(Mode.Right)) {
            return new RectF(left, top, right, bottom);
        } else {
            return new RectF(bitmapWidth - right, top, bitmapWidth - left, bottom);
        }
    }

    /**
     * Horizontal reflection maps angle a to 180 - a. So 0 and 180 swap, while 90 and 270 lie on
     * the vertical axis and stay unchanged.
     */
    public final float mirroredStartAngle(int angle) {
        if (mode.equals(Mode.Right)) {
            return angle;
        } else {
            if (angle == 180 || angle == 0) return 180 - angle;
            return angle;
        }
    }
    /**
     * Scales the source uniformly until it covers the box, centers it and crops the overflow. If a
     * new bitmap is drawn, the source is recycled, so callers may use the source afterwards only
     * when it was returned unchanged at the exact size.
     */
    public Bitmap scaleCenterCrop(@NonNull Bitmap source, int newWidth, int newHeight) {
        if (source.getWidth() == newWidth && source.getHeight() == newHeight) return source;
        final Matrix matrix = new Matrix();
        // Cross-multiplying compares aspect ratios without division. For example, 400x200 into
        // 100x100 gives 40000 > 20000, so the image is fitted by height: scale 0.5, scaled width
        // 200, dx -50.
        int target = source.getWidth() * newHeight;
        int src = source.getHeight() * newWidth;

        float dx = 0, dy = 0;

        if (target > src) {
            final float scale0 = (float) newHeight / (float) source.getHeight();
            dx = (newWidth - source.getWidth() * scale0) * 0.5f;
            matrix.setScale(scale0, scale0);
        } else {
            final float scale0 = (float) newWidth / (float) source.getWidth();
            dy = (newHeight - source.getHeight() * scale0) * 0.5f;
            matrix.setScale(scale0, scale0);
        }
        // The translation comes after the scale, so offsets are in target pixels.
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));

        final Bitmap result = Bitmap.createBitmap(newWidth, newHeight,
                configOf(source));

        if (result != null) {
            result.setHasAlpha(source.hasAlpha());

            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(source, matrix, drawPaint);
            canvas.setBitmap(null);
            if (!source.isRecycled()) {
                source.recycle();
            }
        }
        return result;
    }

    /**
     * Converts dp to pixels through AndTools, using the global context from Doraemon.
     */
    public int dpToPx(float dp) {
        return AndTools.dp2px(Doraemon.getContext(), dp);
    }



    @NonNull
    public final Bitmap.Config configOf(@NonNull Bitmap bitmap) {
        if (bitmap.getConfig() != null) {
            return bitmap.getConfig();
        }
        return Bitmap.Config.ARGB_8888;
    }
}
