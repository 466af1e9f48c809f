/*
 * Turns a drawable resource into bytes by its runtime type. A BitmapDrawable has its bitmap
 * wrapped by tb0.c with the pool and passed to the bitmap transcoder. A BitmapDrawableWrapper
 * resource is retyped and passed to gifTranscoder. Any other drawable yields null, and options are
 * forwarded unchanged.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;

public final class DrawableToBytesTranscoder implements fka<Drawable,byte[]> {
	public final BitmapPool2 bitmapPool;
	public final fka<Bitmap,byte[]> bitmapTranscoder;
	public final fka<BitmapDrawableWrapper,byte[]> gifTranscoder;

	public DrawableToBytesTranscoder(@NonNull BitmapPool2 bitmapPool2,
			@NonNull fka<Bitmap,byte[]> bitmapBytesTranscoder, @NonNull fka<BitmapDrawableWrapper,byte[]> gifDrawableBytesTranscoder) {
		bitmapPool = bitmapPool2;
		bitmapTranscoder = bitmapBytesTranscoder;
		gifTranscoder = gifDrawableBytesTranscoder;
	}

	@Override
	@Nullable public tja<byte[]> a(@NonNull tja<Drawable> toTranscode, @NonNull Options options) {
		Drawable drawable = toTranscode.get();
		if (drawable instanceof BitmapDrawable) {
			return bitmapTranscoder.a(tb0.c(((BitmapDrawable)drawable).getBitmap(), bitmapPool), options);
		}
		if (drawable instanceof BitmapDrawableWrapper) {
			return gifTranscoder.a(asGifResource(toTranscode), options);
		}
		return null;
	}

	/**
	 * An unchecked cast through the raw type with no runtime check, valid only after the caller
	 * has tested the drawable's type.
	 */
	@NonNull public static tja<BitmapDrawableWrapper> asGifResource(@NonNull tja<Drawable> toAssert) {
		return (tja<BitmapDrawableWrapper>) (tja) toAssert;
	}
}
