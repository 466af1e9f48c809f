/*
 * Service interface that delivers captured Bitmaps, and YuvImage frames for a JSON argument,
 * through ResultCallback6 callbacks.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.YuvImage;

public interface ImageCaptureListener extends BizService {

  void onCapture(ResultCallback6<Bitmap> resultCallback);

  void onCaptureBitmap(ResultCallback6<Bitmap> resultCallback);

  void onYuvFrame(String json, ResultCallback6<YuvImage> resultCallback);
}
