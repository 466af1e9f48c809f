/*
 * Glide bitmap transformation that rounds all four corners with one fixed pixel radius. equals,
 * hashCode and the disk cache key all depend only on the radius. Glide therefore treats two
 * instances with the same radius as one transformation and shares their cached output.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** A Glide transformation that rounds the corners of the image by a radius in pixels. */
public final class CornerRadiusTransformation extends BitmapTransformation {

    private static final String ID = "unnamed.CornerRadiusTransformation";
    /**
     * The id encoded once as UTF-8, so each cache key update reuses the same bytes.
     */
    private static final byte[] ID_BYTES = ID.getBytes(StandardCharsets.UTF_8);

    private final int radius;

    public CornerRadiusTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The target width and height are not used; the bitmap keeps its size and only its corners
        // are clipped, with the pool available for the output bitmap.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CornerRadiusTransformation && ((CornerRadiusTransformation) other).radius == radius;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the same radius always gives the same hash.
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is written as 4 big-endian bytes, ByteBuffer's default order, e.g. 8 gives 00
        // 00 00 08, so distinct radii give distinct keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
