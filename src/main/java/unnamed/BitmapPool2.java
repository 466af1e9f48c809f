package unnamed;

import android.annotation.NonNull;
import android.graphics.Bitmap;

/**
 * A pool of reusable bitmaps.
 */
public interface BitmapPool2 {
    /**
     * Returns the maximum size of the pool.
     */
    long getMaxSize();

    /**
     * Scales the pool size by the given multiplier.
     *
     * @param multiplier The size multiplier.
     */
    void setSizeMultiplier(float multiplier);

    /**
     * Adds the given Bitmap to the pool.
     *
     * @param bitmap The bitmap to add.
     */
    void put(Bitmap bitmap);

    /**
     * Returns a {@link Bitmap} for the given width, height and configuration whose pixel data is
     * not cleared.
     *
     * @param width  The ideal width of the bitmap.
     * @param height The ideal height of the bitmap.
     * @param config The desired configuration of the bitmap.
     */
    @NonNull
    Bitmap getDirty(int width, int height, Bitmap.Config config);

    /**
     * Returns a {@link Bitmap} for the given width, height and configuration.
     *
     * @param width  The ideal width of the bitmap.
     * @param height The ideal height of the bitmap.
     * @param config The <code>Bitmap.Config</code> of the bitmap.
     */
    @NonNull
    Bitmap get(int width, int height, Bitmap.Config config);

    /**
     * Clears the pool.
     */
    void clear();

    /**
     * Shrinks the pool in response to a trim level. Unlike clear(), it need not empty the pool.
     */
    void trimMemory(int level);
}
