/*
 * Declares a bitmap pool that hands out and takes back bitmaps by size and config, and can drop
 * its last entry.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapPool4 {
    Bitmap get(int width, int height, Bitmap.Config config);
    void put(Bitmap bitmap);

    String getKey(int width, int height, Bitmap.Config config);
    String getBitmapKey(Bitmap bitmap);
    int getBitmapSize(Bitmap bitmap);

    Bitmap removeLast();
}
