package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.graphics.Bitmap;

/**
 * A resource that wraps a {@link android.graphics.Bitmap} instance.
 */
public class BitmapResource implements Resource<Bitmap>, Refreshable {
    public final Bitmap bitmap;
    public final BitmapPool2 bitmapPool;

    /**
     * Returns a BitmapResource wrapping the given Bitmap object, or null if the given Bitmap
     * object is null.
     *
     * @param bitmap the Bitmap to wrap, may be null.
     * @param bitmapPool pool the bitmap is returned to when it is recycled.
     */
    @Nullable
    public static BitmapResource create(@Nullable Bitmap bitmap,
                                        @NonNull BitmapPool2 bitmapPool) {
        if (bitmap == null) {
            return null;
        } else {
            return new BitmapResource(bitmap, bitmapPool);
        }
    }

    /**
     * Constructor.
     *
     * @param bitmap  Bitmap instance to wrap.
     * @param bitmapPool pool for returning bitmap to when it is no longer used.
     */
    public BitmapResource(@NonNull Bitmap bitmap, @NonNull BitmapPool2 bitmapPool) {
        Preconditions5.checkNotNull(bitmap, "Bitmap must not be null");
        this.bitmap = bitmap;
        Preconditions5.checkNotNull(bitmapPool, "BitmapPool must not be null");
        this.bitmapPool = bitmapPool;
    }

    @NonNull
    @Override
    public Class<Bitmap> getResourceClass() {
        return Bitmap.class;
    }

    @NonNull
    @Override
    public Bitmap get() {
        return bitmap;
    }

    @Override
    public int getSize() {
        return HashUtils4.getBitmapByteSize(bitmap);
    }

    @Override
    public void refresh() {
        // Builds the bitmap's drawing caches ahead of its first draw.
        bitmap.prepareToDraw();
    }

    @Override
    public void recycle() {
        // Returns the bitmap to the pool rather than recycling it. This resource must not hand it
        // out afterwards.
        bitmapPool.put(bitmap);
    }
}
