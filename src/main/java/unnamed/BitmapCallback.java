/*
 * Callback that receives a loaded Bitmap and redeclares ErrorCallback's onError.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCallback extends ErrorCallback {
    void onBitmapLoaded(Bitmap bitmap);

    @Override
    void onError();
}
