/*
 * A media item that reports its location, title, description, metadata, timestamp, orientation and
 * size. It can also produce bitmaps: a cover, a scaled bitmap, a thumbnail decoded at a requested
 * size with cache and resize flags, or a mini or full thumbnail.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.InputStream;

public interface ThumbnailSource {

    int UNSET = -1;

    int MINI_PIXEL_COUNT = 16384;

    int DEFAULT_WIDTH = 320;

    int DEFAULT_HEIGHT = 96;

    /**
     * MAX_PIXEL_COUNT is twelve times MINI_PIXEL_COUNT (16384 × 12 = 196608).
     */
    int MAX_PIXEL_COUNT = 196608;

    boolean ALLOW_CACHE = true;

    boolean ALLOW_RESIZE = false;

    boolean DEFAULT_ENABLED = true;

    boolean DEFAULT_DISABLED = false;

    Uri getUri();

    String getPath();

    boolean isPlayable();

    String getTitle();

    String getDescription();

    Metadata2 getMetadata();

    long getTimestamp();

    int getOrientation();

    int getWidth();

    int getHeight();

    Bitmap getCover();

    Bitmap getScaledBitmap(int reqWidth, int reqHeight);

    boolean hasCapability(int capability);

    InputStream openInputStream();

    boolean isValid();

    Bitmap decodeThumbnail(int reqWidth, int reqHeight, boolean allowCache, boolean allowResize);

    Bitmap getThumbnail(boolean mini);
}
