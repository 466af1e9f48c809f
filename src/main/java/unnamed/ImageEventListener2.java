package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Hears one image request of the magic-media image loader (DDImageMagician.downloadImage,
 * RequestEventManager): its state changes, its progress (0 to 100), the loaded drawable, or the
 * error code and message. The sender is the request's event object.
 */
public interface ImageEventListener2 {

    void onProcessState(Object sender, int state);

    void onProgress(Object sender, int progress);

    void onSuccess(Object sender, Drawable drawable);

    void onError(Object sender, int code, String message);
}
