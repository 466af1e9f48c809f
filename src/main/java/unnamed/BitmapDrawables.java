package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class BitmapDrawables {
    @NotNull
    public static final BitmapDrawable createBitmapDrawable(@NotNull Bitmap bitmap, @NotNull Resources resources) {
        // Passing resources lets the drawable use their display density.
        return new BitmapDrawable(resources, bitmap);
    }
}
