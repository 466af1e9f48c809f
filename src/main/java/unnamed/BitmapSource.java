/*
 * Supplies a Bitmap on request through a single getter.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapSource {
    Bitmap getBitmap();
}
