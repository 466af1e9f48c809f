/*
 * Wraps one media-store image, identified by a content Uri and a numeric id, and serves it through
 * ThumbnailSource. Width and height start at NO_VALUE and are filled lazily: the first getWidth or
 * getHeight call runs decodeBounds, which opens the Uri read-only and reads only the image header.
 * Bitmaps come from two paths. getCover asks MediaStore for its stored thumbnail by id.
 * getScaledBitmap and decodeThumbnail get a content Uri from the container and decode it at the
 * requested size. hashCode and toString depend only on the Uri.
 */
package unnamed;

import cn.dalrinia.mobile.android.base.imageloading.ImageSource;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.android.camera.BitmapManager;
import com.android.camera.a_2;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public abstract class BaseImage implements ThumbnailSource {
    /**
     * Sentinel for a dimension that has not been read yet; getWidth and getHeight test for it
     * before deciding to call decodeBounds.
     */
    public static final int NO_VALUE = -1;
    public static final String TAG = "BaseImage";
    /**
     * Returned as-is by getMetadata, and asked by decodeThumbnail for the content Uri belonging to
     * this id.
     */
    public ImageSource container;
    public final String filePath;
    public final long fileSizeBytes;
    public int height;
    public long id;
    public String mimeType;
    public final int orientation;
    public String path;
    public ContentResolver resolver;
    public long timestamp;
    public String title;
    public Uri uri;
    public int width;

    /**
     * Width and height start at NO_VALUE so that the first size query triggers a bounds decode;
     * every other argument is stored unchanged.
     */
    public BaseImage(ImageSource container, ContentResolver resolver, long id, int orientation, Uri uri, String mimeType, long timestamp, String path, long fileSizeBytes, String title, String filePath) {
        this.height = NO_VALUE;
        this.width = NO_VALUE;
        this.container = container;
        this.resolver = resolver;
        this.id = id;
        this.orientation = orientation;
        this.uri = uri;
        this.mimeType = mimeType;
        this.timestamp = timestamp;
        this.path = path;
        this.fileSizeBytes = fileSizeBytes;
        this.title = title;
        this.filePath = filePath;
    }

    // Reads only the image bounds; on a missing file both sizes become 0
    public final void decodeBounds() {
        ParcelFileDescriptor descriptor = null;
        try {
            // When the catch below fires, both sizes are set to 0 rather than NO_VALUE, so later
            // getWidth or getHeight calls return 0 without trying the file again.
            descriptor = this.resolver.openFileDescriptor(this.uri, "r");
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, the decode only fills outWidth and outHeight in the
            // options and produces no pixel data.
            options.inJustDecodeBounds = true;
            BitmapManager.g().d(descriptor.getFileDescriptor(), options);
            this.width = options.outWidth;
            this.height = options.outHeight;
        } catch (FileNotFoundException e) {
            this.width = 0;
            this.height = 0;
        } finally {
            // Reached on both the success and the missing-file path; descriptor is still null here
            // if openFileDescriptor failed.
            a_2.b(descriptor);
        }
    }

    @Override // unnamed.ThumbnailSource
    public InputStream openInputStream() {
        try {
            return this.resolver.openInputStream(this.uri);
        } catch (IOException e) {
            // Any IOException becomes a null return, so callers must null-check the stream.
            return null;
        }
    }

    @Override // unnamed.ThumbnailSource
    public int getOrientation() {
        // Returns 0 whatever was stored in the orientation field.
        return 0;
    }

    @Override // unnamed.ThumbnailSource
    public Bitmap getCover() {
        Bitmap bitmap = null;
        try {
            // Fetches the media store's stored thumbnail for this id. A null result, or any
            // Throwable, returns whatever was obtained so far without the a_2.p step.
            bitmap = MediaStore.Images.Thumbnails.getThumbnail(this.resolver, this.id, 3, null);
            if (bitmap == null) {
                return bitmap;
            }
        } catch (Throwable th) {
            return bitmap;
        }
        // Only a non-null thumbnail reaches this line.
        return a_2.p(bitmap, getOrientation());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ExifImageItem)) {
            return false;
        }
        return this.uri.equals(((ExifImageItem) obj).uri);
    }

    @Override // unnamed.ThumbnailSource
    public String getPath() {
        return this.path;
    }

    @Override // unnamed.ThumbnailSource
    public Metadata2 getMetadata() {
        return this.container;
    }

    @Override // unnamed.ThumbnailSource
    public int getHeight() {
        // A value of 0, set after a missing file, is not NO_VALUE, so it does not trigger another
        // decode.
        if (this.height == NO_VALUE) {
            decodeBounds();
        }
        return this.height;
    }

    @Override // unnamed.ThumbnailSource
    public String getTitle() {
        return this.title;
    }

    @Override // unnamed.ThumbnailSource
    public int getWidth() {
        if (this.width == NO_VALUE) {
            decodeBounds();
        }
        return this.width;
    }

    @Override
    public int hashCode() {
        return this.uri.hashCode();
    }

    @Override // unnamed.ThumbnailSource
    public Bitmap getScaledBitmap(int targetWidth, int targetHeight) {
        // Always passes true for applyOrientation and false for decodeFlag.
        return decodeThumbnail(targetWidth, targetHeight, true, false);
    }

    @Override // unnamed.ThumbnailSource
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override // unnamed.ThumbnailSource
    public Bitmap decodeThumbnail(int targetWidth, int targetHeight, boolean applyOrientation, boolean decodeFlag) {
        // The Uri comes from the container for this id, not from the uri field; a null answer
        // means no decode is attempted at all.
        Uri localUri = this.container.getContentUri(this.id);
        if (localUri == null) {
            return null;
        }
        Bitmap bitmap = a_2.m(targetWidth, targetHeight, localUri, this.resolver, decodeFlag);
        // a_2.p with getOrientation() runs only when the decode produced a bitmap and
        // applyOrientation is true; otherwise the raw result, possibly null, is returned.
        return (bitmap == null || !applyOrientation) ? bitmap : a_2.p(bitmap, getOrientation());
    }

    @Override // unnamed.ThumbnailSource
    public Uri getUri() {
        return this.uri;
    }

    @Override // unnamed.ThumbnailSource
    public String getDescription() {
        // The MIME type doubles as the description.
        return this.mimeType;
    }

    public long getMediaId() {
        return this.id;
    }

    public String getFilePath() {
        return this.filePath;
    }

    /**
     * Empty hook with no behaviour in this class.
     */
    public void onUpdate() {
    }

    @Override
    public String toString() {
        return this.uri.toString();
    }
}
