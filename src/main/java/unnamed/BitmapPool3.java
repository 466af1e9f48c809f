package unnamed;

import android.graphics.Bitmap;

public interface BitmapPool3 {
    void put(Bitmap bitmap);

    String getKey(int width, int height, Bitmap.Config config);

    int getSize(Bitmap bitmap);

    /**
     * get and removeLast may return null, so callers must handle null.
     */
    @Nullable3
    Bitmap get(int width, int height, Bitmap.Config config);

    String getBitmapKey(Bitmap bitmap);

    @Nullable3
    Bitmap removeLast();
}
