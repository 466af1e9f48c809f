/*
 * Crops a bitmap to its centered square and masks it to a rounded rectangle whose corner radius is
 * a quarter of the side.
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

public class IconImageDecoder extends ImageDecoder {
    public static final int DISPLAY_MODE = 9;

    @Override
    public int getDisplayMode() {
        return DISPLAY_MODE;
    }

    public static float DEFAULT_ICON_SIZE = 32.0F;

    public static Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    @Override
    public Bitmap transformBitmap(Bitmap aOriBitmap) {
        if (aOriBitmap == null) {
            return null;
        }
        Bitmap _bitmap = null;
        int bitmapWidth = aOriBitmap.getWidth();
        int bitmapHeight = aOriBitmap.getHeight();
        int _squareLength = 0;
        Rect rect;
        // For a 200x120 bitmap the side is 120 and the source rect is (40, 0, 160, 120); a taller
        // bitmap is cropped at top and bottom instead.
        if (bitmapWidth > bitmapHeight) {
            _squareLength = bitmapHeight;
            int _ll = (bitmapWidth - bitmapHeight) >> 1;
            rect = new Rect(_ll, 0, _ll + bitmapHeight, bitmapHeight);
        } else {
            _squareLength = bitmapWidth;
            int _tt = (bitmapHeight - bitmapWidth) >> 1;
            rect = new Rect(0, _tt, bitmapWidth, _tt + bitmapWidth);
        }

        // A zero width or height skips drawing and returns null.
        if (_squareLength > 0 && bitmapWidth > 0 && bitmapHeight > 0) {
            _bitmap = BitmapsFactory.createBitmap(_squareLength, _squareLength, Bitmap.Config.ARGB_8888);
            if (_bitmap == null) {
                // If the square bitmap cannot be created, the original is returned.
                return aOriBitmap;
            }
            Canvas _canvas = new Canvas(_bitmap);
            Paint _paint = new Paint();
            _paint.setAntiAlias(true);
            RectF _rectF = new RectF(0, 0, _squareLength, _squareLength);
            // A side of 120 gives a radius of 30.
            int _r = _squareLength >> 2;
            _canvas.drawRoundRect(_rectF, _r, _r, _paint);

            // The rounded rect filled first acts as the mask: SRC_IN keeps image pixels only
            // inside it.
            _paint.setXfermode(xfermode);
            _canvas.drawBitmap(aOriBitmap, rect, _rectF, _paint);
        }

        return _bitmap;
    }
}
