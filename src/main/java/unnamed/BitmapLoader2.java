/*
 * Loads a Bitmap for a Uri using a Context, and may throw any Exception.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public interface BitmapLoader2 {
    Bitmap loadBitmap(Context context, Uri uri) throws Exception;
}
