package unnamed;

import android.graphics.Bitmap;

/**
 * A feature of FeatureGPUImageView that is handed the view's bitmap whenever the view gets one.
 */
public interface BitmapReceiver {
    void setBitmap(Bitmap bitmap);
}
