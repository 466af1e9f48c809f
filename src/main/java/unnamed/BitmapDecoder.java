/*
 * Contract for turning image bytes or streams into Bitmaps, either at full size or sampled toward
 * a requested width and height, with BitmapFactory.Options passed through. Callers can read
 * options from the data first and ask canDecode whether an ImageFormat is supported before
 * decoding; decode methods may return null or throw IOException.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.laiwang.photokit.imageformat.ImageFormat;

import java.io.IOException;
import java.io.InputStream;

public interface BitmapDecoder {
    @Nullable
    Bitmap decodeSampledByteArray(@NonNull byte[] data, int reqWidth, int reqHeight, @Nullable BitmapFactory.Options options) throws IOException;

    BitmapFactory.Options readBoundsOptions(@NonNull byte[] data);

    @Nullable
    Bitmap decodeSampledStream(@NonNull InputStream stream, int reqWidth, int reqHeight, @Nullable BitmapFactory.Options options) throws IOException;

    @Nullable
    Bitmap decodeStream(@NonNull InputStream stream, @Nullable BitmapFactory.Options options) throws IOException;

    boolean canDecode(ImageFormat format, @Nullable BitmapFactory.Options options);

    BitmapFactory.Options readStreamOptions(@NonNull InputStream stream);

    @Nullable
    Bitmap decodeByteArray(@NonNull byte[] data, @Nullable BitmapFactory.Options options) throws IOException;
}
