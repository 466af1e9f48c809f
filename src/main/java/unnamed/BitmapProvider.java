/*
 * Supplies a bitmap, either directly or loaded from a context and a string, where loading may give
 * null.
 */
package unnamed;

import android.annotation.Nullable;
import android.content.Context;
import android.graphics.Bitmap;

public interface BitmapProvider {
    Bitmap getBitmap();

    @Nullable
    Bitmap loadBitmap(Context context, String str);
}
