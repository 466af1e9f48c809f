/*
 * Callbacks reporting an image load's start, progress, success, error or cancel, each with its
 * url.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ImageLoadListener {
    public void onImageLoaded(String imageUrl, Bitmap bitmap);

    public void onStart(String imageUrl);

    public void onProgress(String imageUrl, double progress);

    public void onError(String imageUrl, int error, String detail);

    public void onCancel(String imageUrl);
}
