/*
 * A Glide BitmapTransformation that hands each bitmap and a fixed degrees value to
 * BitmapTransforms.rotate; the disk cache key, equals and hashCode all depend only on degrees, so
 * two instances with the same angle share cached results.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A {@code BitmapTransformation} which rotates the {@code Bitmap} with the specified degrees.
 */
public class RotateTransformation extends BitmapTransformation {

    public static final String ID = "com.bumptech.glide.load.resource.bitmap.Rotate";
    public static final byte[] ID_BYTES = ID.getBytes(DigestKey.CHARSET);

    public final int degrees;

    public RotateTransformation(int degrees) {
        this.degrees = degrees;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Appends degrees as four big-endian bytes, ByteBuffer's default order, after the id
        // bytes; for 90 that is 00 00 00 5A.
        byte[] radiusData = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE).putInt(degrees).array();
        messageDigest.update(radiusData);
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool2 pool, @NonNull Bitmap toTransform,
                               int outWidth, int outHeight) {
        // pool, outWidth and outHeight are not used.
        return BitmapTransforms.rotate(toTransform, degrees);
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof RotateTransformation) {
            RotateTransformation other = (RotateTransformation) o;
            return  degrees == other.degrees;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes degrees with a fixed seed so equal degrees give equal hashes, matching equals.
        return HashUtils4.hash(-950519196, HashUtils4.hash(degrees, 17));
    }

}
