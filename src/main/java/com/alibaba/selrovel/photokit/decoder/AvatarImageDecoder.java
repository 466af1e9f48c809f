/*
 * Turns a decoded bitmap into a circular avatar. It takes the centered square of the image and
 * draws a filled circle into a new ARGB_8888 bitmap. It then draws the square crop with SRC_IN, so
 * only pixels inside the circle remain.
 */
package com.alibaba.selrovel.photokit.decoder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;

import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;

public class AvatarImageDecoder extends ImageDecoder {

    public static final int defaultSize = 1;

    public static Xfermode srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    @Override
    public Bitmap transformBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        Bitmap outBitmap = null;
        
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Rect src = null; // Rect Clip source image
        int newSize = 0;
        
        if (0 == width || 0 == height) {
            return null;
        }
        
        // Trims the longer side evenly on both ends. For example, 300x200 gives a source rect
        // spanning x 50 to 250 and a 200px output.
        if (width > height) {
            newSize = height;
            int startX = (width - height) >> 1;
            int endX = startX + height;

            src = new Rect(startX, 0, endX, height);
        } else {
            newSize = width;
            int startY = (height - width) >> 1;
            int endY = (startY + width);

            src = new Rect(0, startY, width, endY);
        }
        
        float radius = (newSize >> 1);

        outBitmap = BitmapsFactory.createBitmap(newSize, newSize, Bitmap.Config.ARGB_8888);
        
        // If allocation fails, the uncropped, unmasked input is returned rather than null.
        if (outBitmap == null) {
            return bitmap;
        }
        
        Canvas canvas = new Canvas(outBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        
        canvas.drawCircle(radius, radius, radius, paint);
        // SRC_IN keeps source pixels only where the circle already covers the destination, so the
        // circle must be drawn first.
        paint.setXfermode(srcInMode);
        canvas.drawBitmap(bitmap, src, new RectF(0, 0, newSize, newSize), paint);
        
        return outBitmap;
    }
}
