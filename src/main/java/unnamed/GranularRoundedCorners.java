/*
 * A Glide bitmap transformation that rounds each of the four corners with its own radius by
 * handing the bitmap and the radii to TransformationUtils.roundedCorners. equals, hashCode and
 * updateDiskCacheKey all depend on the four radii, so instances with equal radii map to the same
 * cache entries.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class GranularRoundedCorners extends BitmapTransformation {
    /**
     * ID is written into every disk cache key ahead of the radii, which keeps these keys apart
     * from those of transformations whose float bytes could match.
     */
    public static final String ID = "com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners";
    public static final byte[] ID_BYTES = ID.getBytes(DigestUpdater.UTF8);
    public final float bottomLeftRadius;
    public final float bottomRightRadius;
    public final float topLeftRadius;
    public final float topRightRadius;

    /**
     * The radii go clockwise from top left, and transform, equals, the hash and the cache key all
     * use this same order.
     */
    public GranularRoundedCorners(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.topLeftRadius = topLeft;
        this.topRightRadius = topRight;
        this.bottomRightRadius = bottomRight;
        this.bottomLeftRadius = bottomLeft;
    }

    @Override // com.bumptech.glide.load.resource.bitmap.BitmapTransformation
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, this.topLeftRadius, this.topRightRadius, this.bottomRightRadius, this.bottomLeftRadius);
    }

    @Override // com.bumptech.glide.load.Key
    public boolean equals(Object o) {
        if (o instanceof GranularRoundedCorners) {
            GranularRoundedCorners granularRoundedCorners = (GranularRoundedCorners) o;
            // Float == treats 0.0f and -0.0f as equal and never matches NaN, so an instance with a
            // NaN radius is not equal even to itself.
            if (this.topLeftRadius == granularRoundedCorners.topLeftRadius && this.topRightRadius == granularRoundedCorners.topRightRadius && this.bottomRightRadius == granularRoundedCorners.bottomRightRadius && this.bottomLeftRadius == granularRoundedCorners.bottomLeftRadius) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override // com.bumptech.glide.load.Key
    public int hashCode() {
        return HashUtils4.combineFloat(this.bottomLeftRadius, HashUtils4.combineFloat(this.bottomRightRadius, HashUtils4.combineFloat(this.topRightRadius, HashUtils4.combineInt(-2013597734, HashUtils4.combineFloat(this.topLeftRadius, 17)))));
    }

    @Override // com.bumptech.glide.load.Key
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Sixteen bytes hold four 4-byte floats in ByteBuffer's default big-endian order;
        // reordering them changes every disk cache key.
        messageDigest.update(ByteBuffer.allocate(16).putFloat(this.topLeftRadius).putFloat(this.topRightRadius).putFloat(this.bottomRightRadius).putFloat(this.bottomLeftRadius).array());
    }
}
