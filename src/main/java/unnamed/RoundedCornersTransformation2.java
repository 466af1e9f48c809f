/*
 * A Glide bitmap transformation that rounds the corners of a bitmap to a fixed positive radius,
 * delegating the drawing to BitmapTransforms with the pool. Its cache key is the ID bytes followed
 * by the radius, and equals and hashCode also depend only on the radius, so instances with the
 * same radius are interchangeable for caching.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 圆角裁切变换
 */
public final class RoundedCornersTransformation2 extends BitmapTransformation {
    public static final String ID = "com.bumptech.glide.load.resource.bitmap.RoundedCorners";
    /**
     * The ID string is the name of Glide's RoundedCorners class, encoded once with the UTF-8
     * charset from DigestUpdater.
     */
    public static final byte[] ID_BYTES = ID.getBytes(DigestUpdater.UTF8);

    public final int radius;

    public RoundedCornersTransformation2(int roundingRadius) {
        Preconditions5.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");
        this.radius = roundingRadius;
    }

    @Override
    public Bitmap c(@NonNull BitmapPool2 pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; only the radius shapes the result.
        return BitmapTransforms.roundCorners(pool, toTransform, radius);
    }

    @Override
    public void a(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Adds four big-endian bytes of the radius, so a radius of 8 appends 00 00 00 08 and
        // different radii give different keys.
        byte[] radiusData = ByteBuffer.allocate(4).putInt(radius).array();
        messageDigest.update(radiusData);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornersTransformation2) {
            RoundedCornersTransformation2 other = (RoundedCornersTransformation2) o;
            // Equality depends only on the radius, which matches the digest and hashCode.
            return radius == other.radius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the radius with 17, then with a fixed constant, so equal radii always give
        // equal hashes.
        int result = HashUtils4.combine(-569625254, HashUtils4.combine(radius, 17));
        return result;
    }
}
