package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * BitmapDrawable that draws a second drawable in its place when its own bitmap is missing or has
 * been recycled. The fallback is built from either a bitmap or a resource id, depending on the
 * constructor.
 */
public class FallbackBitmapDrawable extends BitmapDrawable {
    public Drawable fallbackDrawable;

    public FallbackBitmapDrawable(Resources resources, Bitmap bitmap, Bitmap fallbackBitmap) {
        super(resources, bitmap);
        this.fallbackDrawable = new BitmapDrawable(resources, fallbackBitmap);
    }

    @Override
    public void draw(Canvas canvas) {
        if (getBitmap() == null || getBitmap().isRecycled()) {
            // The current bounds are copied onto the fallback first, so it fills the same area
            // this drawable would have.
            this.fallbackDrawable.setBounds(copyBounds());
            this.fallbackDrawable.draw(canvas);
        } else {
            super.draw(canvas);
        }
    }

    public FallbackBitmapDrawable(Resources resources, Bitmap bitmap, int fallbackResId) {
        super(resources, bitmap);
        this.fallbackDrawable = resources.getDrawable(fallbackResId);
    }
}
