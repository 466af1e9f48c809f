/*
 * Rounded bitmap drawable for API 21 and later that adds platform gravity placement, bitmap
 * mip-map control and a rounded-rectangle outline built from the destination rect and the corner
 * radius.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.Gravity;
import androidx.annotation.RequiresApi;

@RequiresApi(21)
public class LollipopRoundedBitmapDrawable extends RoundedBitmapBase {

    public LollipopRoundedBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }


    @Override
    public void applyGravity(final int gravity, final int w, final int h, final Rect bounds, final Rect outRect) {
        // Layout direction 0 (left-to-right) is passed, so start and end gravity resolve as left
        // and right.
        Gravity.apply(gravity, w, h, bounds, outRect, 0);
    }

    @Override
    public void setMipMap(boolean mipMap) {
        // With no bitmap the call does nothing, no redraw is requested, and hasMipMap reports
        // false.
        if (this.bitmap != null) {
            this.bitmap.setHasMipMap(mipMap);
            this.invalidateSelf();
        }
    }

    @Override
    public boolean hasMipMap() {
        return this.bitmap != null && this.bitmap.hasMipMap();
    }

    @Override
    public void getOutline(@NonNull final Outline outline) {
        // updateDstRect runs before dstRect is read for the outline.
        this.updateDstRect();
        outline.setRoundRect(this.dstRect, this.getCornerRadius());
    }

    /**
     * The int argument is ignored.
     */
    public LollipopRoundedBitmapDrawable(Resources res, Bitmap bitmap, int i) {
        super(res, bitmap);
    }
}
