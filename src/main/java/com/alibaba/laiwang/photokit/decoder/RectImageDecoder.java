/*
 * Crops a bitmap to its centred square and draws the square into a new ARGB_8888 bitmap with
 * rounded corners of cornerRadius pixels. The alpha channel leaves the corners transparent.
 */
package com.alibaba.laiwang.photokit.decoder;

import com.alibaba.selrovel.photokit.decoder.ImageDecoder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;

import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;

public class RectImageDecoder extends ImageDecoder {

    public static final int DEFAULT_ROUND_SIZE = 30;

    public static int cornerRadius = 6;

    public static Xfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    @Override
    public Bitmap transformBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        RectF rect;
        Rect src;
        int orgWidth = bitmap.getWidth();
        int orgHeight = bitmap.getHeight();
        int rectSize = 0;
        Bitmap result = null;

        if (orgWidth > orgHeight) {
            // The offset centres the crop. A 300x200 bitmap gives offset 50 and source
            // (50,0)-(250,200), a 200-pixel square.
            int offset = (orgWidth - orgHeight) >> 1;
            src = new Rect(offset, 0, offset + orgHeight, orgHeight);
            rectSize = orgHeight;
        } else {
            // A bitmap taller than wide, or a square one, crops vertically instead.
            int offset = (orgHeight - orgWidth) >> 1;
            src = new Rect(0, offset, orgWidth, offset + orgWidth);
            rectSize = orgWidth;
        }

        // A zero-sized bitmap skips drawing, and null is returned.
        if (rectSize > 0 && orgWidth > 0 && orgHeight > 0) {
            result = BitmapsFactory.createBitmap(rectSize, rectSize, Bitmap.Config.ARGB_8888);

            // If allocation fails, the uncropped input is returned as is.
            if (result == null) {
                return bitmap;
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            rect = new RectF(0.0f, 0.0f, rectSize, rectSize);
            // The rounded shape must be drawn first. SRC_IN then keeps image pixels only where
            // that shape is painted, so the order of these two draws matters.
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

            paint.setXfermode(srcInXfermode);
            canvas.drawBitmap(bitmap, src, rect, paint);
        }

        return result;
    }
}
