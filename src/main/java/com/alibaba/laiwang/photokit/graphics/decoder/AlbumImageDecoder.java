/*
 * Decodes images down-sampled by an integer factor toward maxSide. In Left or Right mode it then
 * erases an outline of rounded corners and a pointed tail from the image. decodeDrawable also
 * reads an orientation value, from the file for local paths or from the rewound stream otherwise,
 * and rotates the image before masking. mirrorBitmap builds the outline for the Right side and
 * uses the mirror helpers to flip it horizontally for any other mode. Those helpers read
 * bitmapWidth, which mirrorBitmap sets first.
 */
package com.alibaba.laiwang.photokit.graphics.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.ImageInputStream;
import com.alibaba.selrovel.photokit.utils.Exif;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;

import unnamed.MathUtil2;

public class AlbumImageDecoder {
    /**
     * The target for the longer side in pixels. The sample is the integer ratio of the longer side
     * to it.
     */
    public int maxSide;

    /**
     * This is null until mirrorBitmap first runs. Outside Right mode, the mirror helpers unbox it
     * and need it set.
     */
    public Integer bitmapWidth;
    public Mode mode;

    /**
     * Right keeps the outline as drawn. Left mirrors it horizontally. Normal skips masking
     * entirely.
     */
    public enum Mode {
        Right,
        Left,
        Normal,
    }

    /**
     * These are outline sizes in dp, converted by dpToPx wherever they are used.
     */
    public static int cornerRadiusDp = 4;
    public static int tailGapDp = 10;
    public static int tailStepDp = 5;

    public static class DecodeSize {
        public final static int SMALL_SIZE = 80;
        public final static int THUMB_SIZE = 240;
        public final static int LARGE_SIZE = 450;
    }

    public static enum DecodeCondition {
        Chat, Album
    }

    public final static int DEFAULT_BORDER_WIDTH = 5;
    /**
     * Evaluated once at class load, this gives 4 + 5 = 9 dp. A later change to cornerRadiusDp does
     * not update it.
     */
    public static int marginDp = cornerRadiusDp + DEFAULT_BORDER_WIDTH;

    public AlbumImageDecoder(int maxSide, Mode mode) {
        this.maxSide = maxSide;
        this.mode = mode;
    }

    /**
     * A reqHeight other than -1 acts as a pixel budget, giving ceil(sqrt(w*h/reqHeight)). A
     * reqWidth other than -1 gives the floor of the smaller side divided by it. For example,
     * 4000x3000 with reqWidth 1000 and reqHeight 1,000,000 gives 3 from width and 4 from the
     * budget, and 4 is returned.
     */
    public static int calcInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final double width = options.outWidth;
        final double height = options.outHeight;

        int inSampleSizeForBytes = 1;
        if (reqHeight != -1) {
            inSampleSizeForBytes = (int) Math.ceil(Math.sqrt(width * height / reqHeight));
        }

        int inSampleSizeForWidth = 128;
        if (reqWidth != -1) {
            inSampleSizeForWidth = (int) Math.min(Math.floor(width / reqWidth), Math.floor(height / reqWidth));
        }

        // When both limits are -1 the result is 1. With reqWidth set, the width sample wins if it
        // is not smaller. In every other case the budget sample is returned.
        if (inSampleSizeForWidth >= inSampleSizeForBytes && reqWidth == -1 && reqHeight == -1) {
            return 1;
        } else if (inSampleSizeForWidth >= inSampleSizeForBytes && reqWidth != -1) {
            return inSampleSizeForWidth;
        } else {
            return inSampleSizeForBytes;
        }
    }

    /**
     * Samples up to 8 round up to a power of two, so 3 becomes 4, 5 becomes 8, and 0 or 1 becomes
     * 1. Larger samples go to MathUtil2.sumDivideScale.
     */
    public static int calcPowerOfTwoSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = calcInSampleSize(options, reqWidth, reqHeight);
        if (inSampleSize <= 8) {
            int powerOfTwo = 1;
            while (powerOfTwo < inSampleSize) {
                powerOfTwo <<= 1;
            }
            return powerOfTwo;
        } else {
            return MathUtil2.sumDivideScale(inSampleSize, 7, 8, 8);
        }
    }

    /**
     * Outside Right mode, x is reflected across the bitmap width, so 10 on a 200-wide bitmap
     * becomes 190.
     */
    public final int mirrorX(int x) {
        return (mode.equals(Mode.Right)) ? x : (bitmapWidth - x);
    }

    /**
     * A horizontal flip reverses the turning direction, so sweeps are negated.
     */
    public final float mirrorAngle(int angle) {
        return (mode.equals(Mode.Right)) ? angle : (-angle);
    }

    /**
     * Reflecting swaps the edges: the reflected right edge becomes the new left, keeping left no
     * greater than right.
     */
    public final RectF mirrorRect(int left, int top, int right, int bottom) {
        if (mode.equals(Mode.Right)) {
            return new RectF(left, top, right, bottom);
        } else {
            return new RectF(bitmapWidth - right, top, bitmapWidth - left, bottom);
        }
    }

    /**
     * Under a horizontal flip, a start angle of 0 (pointing right) and 180 swap. The angles 90 and
     * 270 point straight down and up, so they stay the same.
     */
    public final float mirrorDegree(int i) {
        if (mode.equals(Mode.Right)) {
            return i;
        } else {
            if (i == 180 || i == 0) {
                return 180 - i;
            }

            return i;
        }
    }

    /**
     * Unlike decodeDrawable, this path applies no rotation.
     */
    public final Bitmap decodeSampled(InputStream is) {
        return mirrorBitmap(decodeUnmirrored(is), mode);
    }

    private Bitmap decodeUnmirrored(InputStream is) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inJustDecodeBounds = true;
            // Marking lets reset rewind to the start after the bounds-only pass. Any failure from
            // here on is caught and yields null.
            is.mark(is.available());
            BitmapFactory.decodeStream(is, null, options);
            is.reset();

            int width = options.outWidth;
            int height = options.outHeight;
            int scale = 1;

            // For 3000x2000 with maxSide 1000, the sample is 3. Images within maxSide decode at
            // full size.
            if (width >= height && width > maxSide) {
                scale = width / maxSide;
            } else if (width < height && height > maxSide) {
                scale = height / maxSide;
            } else {
                scale = 1;
            }

            // A negative maxSide gives a negative ratio, and this clamp turns that into 1.
            if (scale <= 0) {
                scale = 1;
            }

            options.inJustDecodeBounds = false;
            options.inSampleSize = scale;

            bitmap = BitmapFactory.decodeStream(is, null, options);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public BitmapDrawable decodeDrawable(ImageInputStream is, String key, int degree) {
        Bitmap bitmap = decodeUnmirrored(is);

        try {
            // The incoming degree is kept only if this read throws an IOException.
            if (FileUtil.isLocalPath(key)) {
                degree = new ExifInterface(key).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } else {
                // The decode consumed the stream, so it is rewound to the earlier mark before Exif
                // parsing.
                is.reset();
                int length = is.available();
                degree = Exif.getOrientation(is, length);
            }
        } catch (IOException e) {
            PKLog.traceError("img", StringUtils.concat("decode IOException = ", e.getMessage() == null ?"": e.getMessage(), Log.getStackTraceString(e)));
            e.printStackTrace();
        }

        Bitmap resultBitmap = null;
        try {
            // Rotating before masking makes the outline fit the final upright image.
            resultBitmap = mirrorBitmap(ImageUtils.rotateBitmap(bitmap, degree), mode);
        } catch (Exception e) {
            PKLog.traceError("img", StringUtils.concat("rotateBitmap error ", e.getMessage() == null ?"": e.getMessage(), Log.getStackTraceString(e)));
        }
        // Null when the decode, the rotation or the masking failed.
        if (null != resultBitmap) {
            return new BitmapDrawable(Doraemon.getContext().getResources(), resultBitmap);
        } else {
            return null;
        }
    }

    /**
     * Every outline measurement goes through this, so the shape scales with screen density.
     */
    public int dpToPx(float dp) {
        return com.alibaba.android.dingtalkbase.tools.AndTools.dp2px(Doraemon.getContext(), dp);
    }

    public Bitmap mirrorBitmap(Bitmap bitmap, Mode mode1) {
        if (mode1.equals(Mode.Normal)) {
            return bitmap;
        }

        if (bitmap == null) {
            return null;
        }

        // ARGB_8888 gives an alpha channel, so the erased areas become transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        // This must be set before any mirror helper below runs.
        bitmapWidth = output.getWidth();
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        //draw right content
        Path p1 = new Path();
        // p1 runs inward from the bottom edge by marginDp and curves round the bottom corner. It
        // steps out to a tip at the edge, cornerRadius + tailGap + tailStep dp above the bottom,
        // and back in, then goes up to the top corner and out. Erasing it leaves a triangular tail
        // with a base of twice tailStepDp.
        p1.moveTo(mirrorX(output.getWidth()), output.getHeight());
        p1.lineTo(mirrorX(output.getWidth() - dpToPx(marginDp)), output.getHeight());
        RectF r1 = mirrorRect(output.getWidth() - dpToPx(marginDp) - dpToPx(cornerRadiusDp),
                output.getHeight() - 2 * dpToPx(cornerRadiusDp),
                output.getWidth() - dpToPx(marginDp) + dpToPx(cornerRadiusDp),
                output.getHeight());
        p1.arcTo(new RectF(r1), mirrorDegree(90), mirrorAngle(-90));

        p1.lineTo(mirrorX(output.getWidth() - dpToPx(marginDp) + dpToPx(cornerRadiusDp)),
                output.getHeight() - dpToPx(cornerRadiusDp) - dpToPx(tailGapDp));
        p1.lineTo(mirrorX(output.getWidth()), output.getHeight() - dpToPx(cornerRadiusDp) - dpToPx(tailGapDp) - dpToPx(tailStepDp));
        p1.lineTo(mirrorX(output.getWidth() - dpToPx(marginDp) + dpToPx(cornerRadiusDp)),
                output.getHeight() - dpToPx(cornerRadiusDp) - dpToPx(tailGapDp) - dpToPx(tailStepDp) * 2);
        p1.lineTo(mirrorX(output.getWidth() - dpToPx(marginDp) + dpToPx(cornerRadiusDp)), dpToPx(cornerRadiusDp));
        RectF r2 = mirrorRect(output.getWidth() - dpToPx(marginDp) - dpToPx(cornerRadiusDp), 0,
                output.getWidth() - dpToPx(marginDp) + dpToPx(cornerRadiusDp),
                dpToPx(cornerRadiusDp) * 2);
        p1.arcTo(new RectF(r2), mirrorDegree(0), mirrorAngle(-90));
        p1.lineTo(mirrorX(output.getWidth()), 0);
        p1.close();

        //draw left content
        Path p2 = new Path();
        // p2 encloses only the two outer corners on the opposite edge, outside quarter arcs of
        // radius cornerRadiusDp at the top and bottom.
        p2.moveTo(mirrorX(0), 0);
        p2.lineTo(mirrorX(dpToPx(cornerRadiusDp)), 0);
        RectF r3 = mirrorRect(0, 0, dpToPx(cornerRadiusDp) * 2, dpToPx(cornerRadiusDp) * 2);
        p2.arcTo(new RectF(r3), mirrorDegree(270), mirrorAngle(-90));
        p2.lineTo(mirrorX(0), output.getHeight() - dpToPx(cornerRadiusDp));
        RectF r4 = mirrorRect(0, output.getHeight() - dpToPx(cornerRadiusDp) * 2, dpToPx(cornerRadiusDp) * 2, output.getHeight());
        p2.arcTo(new RectF(r4), mirrorDegree(180), mirrorAngle(-90));
        p2.lineTo(mirrorX(0), output.getHeight());
        p2.close();

        // DST_OUT clears destination pixels wherever a path is filled. Only the opacity of the
        // paint matters here.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // The source is copied with a null paint, so the erase mode applies only to the paths.
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(p2, paint);
        canvas.drawPath(p1, paint);
        // The input is recycled unless the switch forbids it, so callers must not use it after
        // this returns.
        if (!DoraemonSwitch.isBitmapRecycleForbidden()) {
            bitmap.recycle();
        }
        paint.setXfermode(null);

        return output;
    }

}
