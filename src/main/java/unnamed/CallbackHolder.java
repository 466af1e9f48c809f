package unnamed;

import android.graphics.drawable.Drawable;

/**
 * An animated drawable that can drive several views at once: it keeps every bound callback (one
 * per text view showing it) and calls each on a new frame, a frame every getInterval()
 * milliseconds.
 */
public interface CallbackHolder {
    long getInterval();

    void bindCallback(Drawable.Callback callback);

    void unbindCallback(Drawable.Callback callback);

    /** Drops the callback when the drawable's span leaves the text. */
    void removeCallback(Drawable.Callback callback);
}
