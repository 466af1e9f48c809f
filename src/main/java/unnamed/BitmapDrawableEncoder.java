/*
 * Writes a bitmap drawable to a file by wrapping its bitmap in a PooledBitmapResource together
 * with the BitmapPool2 held in the encoder field, then handing that resource to the bitmap
 * encoder. The encode strategy is taken from the same bitmap encoder, so both follow its settings.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;

import java.io.File;

public class BitmapDrawableEncoder implements ResourceFileEncoder<BitmapDrawable> {
    public final BitmapPool2 encoder;
    public final ResourceFileEncoder<Bitmap> bitmapEncoder;

    public BitmapDrawableEncoder(BitmapPool2 encoder, ResourceFileEncoder<Bitmap> bitmapEncoder) {
        this.encoder = encoder;
        this.bitmapEncoder = bitmapEncoder;
    }

    @NonNull
    @Override
    public EncodeStrategy getEncodeStrategy(@NonNull Options options) {
        return this.bitmapEncoder.getEncodeStrategy(options);
    }

    @Override
    public boolean encode(@NonNull ResourceHandle<BitmapDrawable> data, @NonNull File file, @NonNull Options options) {
        return this.bitmapEncoder.encode(new PooledBitmapResource(data.get().getBitmap(), this.encoder), file, options);
    }
}
