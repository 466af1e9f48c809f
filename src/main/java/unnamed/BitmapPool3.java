/*
 * Pool of reusable bitmaps looked up by width, height and config, with string keys, size
 * measurement and removal of the last entry.
 */
package unnamed;

import android.annotation.Nullable;
import android.graphics.Bitmap;

public interface BitmapPool3 {
    void put(Bitmap bitmap);

    String getKey(int width, int height, Bitmap.Config config);

    int getSize(Bitmap bitmap);

    @Nullable
    Bitmap get(int width, int height, Bitmap.Config config);

    String getBitmapKey(Bitmap bitmap);

    @Nullable
    Bitmap removeLast();
}
