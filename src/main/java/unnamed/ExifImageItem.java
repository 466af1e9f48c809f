/*
 * Media-store image entry that tracks an orientation in degrees and writes rotations both to the
 * file's EXIF orientation tag and to the resolver's ORIENTATION column. hasCapability adds the
 * given degrees to the current orientation, writes the tag through writeExifOrientation,
 * setExifAttribute and saveExif, and then stores the new value with setOrientation. The
 * ExifInterface is created from getPath only on the first attribute write.
 */
package unnamed;

import cn.dalrinia.mobile.android.base.imageloading.ImageSource;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.android.camera.a_2;

import java.io.IOException;

public class ExifImageItem extends BaseImage implements ThumbnailSource {
    public static final String BASE_IMAGE_TAG = "BaseImage";

    /**
     * Current orientation in degrees. getOrientation returns it, and it changes only through
     * setOrientation.
     */
    public int orientation2;
    public ExifInterface exif;

    public ExifImageItem(ImageSource container, ContentResolver resolver,
                         long id, int type, Uri uri, String path,
                         long date, String title, long size,
                         String name, String mimeType, int orientation2) {
        super(container, resolver, id, type, uri, path,
                date, title, size, name, mimeType);
        this.orientation2 = orientation2;
    }

    @Override
    public Bitmap getThumbnail(boolean isXmp) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Fetches the media store's MINI_KIND thumbnail for mediaId, decoded as ARGB_8888 without
        // dithering. The result may be null.
        Bitmap b = MediaStore.Images.Thumbnails.getThumbnail(resolver,
                mediaId, MediaStore.Images.Thumbnails.MINI_KIND, options);
        // The thumbnail is passed with the orientation to a_2.p only when isXmp is true and a
        // thumbnail exists. Otherwise it is returned as fetched.
        if (b != null && isXmp) {
            return a_2.p(b, getOrientation());
        }
        return b;
    }

    @Override
    public int getOrientation() {
        return orientation2;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public boolean hasCapability(int wanted) {
        int preDegree = getOrientation();
        // Rotates by wanted degrees and always returns true; for example, 270 + 180 gives 450 %
        // 360 = 90. A negative sum stays negative here, so -90 is written to the EXIF tag as 270
        // but stored in the column as -90.
        int left = (preDegree + wanted) % 360;
        writeExifOrientation(left);
        setOrientation(left);
        return true;
    }

    @Override
    public boolean isPlayable() {
        // True for any mime type other than JPEG or PNG, including null.
        return !"image/jpeg".equals(mimeType) && !"image/png".equals(mimeType);
    }

    public final void initExif() {
        try {
            // On IOException the exception is dropped and exif keeps its previous value.
            exif = new ExifInterface(getPath());
        } catch (IOException ignore) {
        }
    }

    public void setExifAttribute(String key, String value) {
        if (exif == null) {
            initExif();
        }
        exif.setAttribute(key, value);
    }

    public final void saveExif() throws IOException {
        if (exif != null) {
            exif.saveAttributes();
        }
    }

    public void setOrientation(int value) {
        // An unchanged value returns early, so no resolver update is issued.
        if (this.orientation2 == value) {
            return;
        }
        this.orientation2 = value;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation2);
        resolver.update(uri, values, null, null);
    }

    public final void writeExifOrientation(int value) {
        try {
            int oritientation = ExifInterface.ORIENTATION_NORMAL;
            // Normalises the value into 0..359, so -90 becomes 270. Any value that is not 0, 90,
            // 180 or 270 after this keeps ORIENTATION_NORMAL.
            value %= 360;
            if (value < 0) {
                value += 360;
            }
            switch (value) {
                case 0:
                    oritientation = ExifInterface.ORIENTATION_NORMAL;
                    break;
                case 90:
                    oritientation = ExifInterface.ORIENTATION_ROTATE_90;
                    break;
                case 180:
                    oritientation = ExifInterface.ORIENTATION_ROTATE_180;
                    break;
                case 270:
                    oritientation = ExifInterface.ORIENTATION_ROTATE_270;
                    break;
            }
            // Any exception while setting or saving the tag is swallowed, so hasCapability still
            // goes on to update the orientation column.
            setExifAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(oritientation));
            saveExif();
        } catch (Exception ignored) {
        }
    }
}
