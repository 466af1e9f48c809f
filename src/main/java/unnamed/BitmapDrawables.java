/*
 * Wraps a Bitmap in a BitmapDrawable bound to the given Resources, so the drawable uses their
 * display density.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class BitmapDrawables {
    @NonNull
    public static final BitmapDrawable createBitmapDrawable(@NonNull Bitmap bitmap, @NonNull Resources resources) {
        return new BitmapDrawable(resources, bitmap);
    }
}
