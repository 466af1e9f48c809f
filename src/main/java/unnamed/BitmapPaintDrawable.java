/*
 * Drawable that paints one bitmap at the canvas origin through a Paint with dithering and bitmap
 * filtering on, and exposes that bitmap through BitmapSource. Size queries report the bitmap's own
 * dimensions, while alpha, color filter and anti-aliasing only change the Paint.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class BitmapPaintDrawable extends Drawable implements BitmapSource {
    public Bitmap bitmap;
    public Paint paint;

    public BitmapPaintDrawable(Resources r, InputStream ins) {
        // decodeStream yields null for data it cannot decode; the Resources argument is not used.
        this(BitmapFactory.decodeStream(ins));
    }


    public BitmapPaintDrawable(Bitmap b) {
        this.bitmap = b;
        this.paint = new Paint();
        this.paint.setDither(true);
        this.paint.setFilterBitmap(true);
    }

    @Override
    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void setAntiAlias(boolean aa) {
        this.paint.setAntiAlias(aa);
        invalidateSelf();
    }

    public void draw(Canvas canvas) {
        // Any failure while drawing, such as a null or recycled bitmap, is caught and nothing is
        // drawn.
        try {
            canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.paint);
        } catch (Throwable th) {
        }
    }

    /**
     * draw ignores the bounds, so intrinsic and minimum sizes all equal the bitmap size.
     */
    public int getIntrinsicHeight() {
        return this.bitmap.getHeight();
    }

    public int getIntrinsicWidth() {
        return this.bitmap.getWidth();
    }

    public int getMinimumHeight() {
        return this.bitmap.getHeight();
    }

    public int getMinimumWidth() {
        return this.bitmap.getWidth();
    }

    public int getOpacity() {
        return -3;
    }


    /**
     * Unlike setAntiAlias, these setters do not call invalidateSelf, so a redraw must be triggered
     * elsewhere.
     */
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter cf) {
        this.paint.setColorFilter(cf);
    }
}
