package com.alibaba.selrovel.photokit.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageInputStream;

import unnamed.ImageSize;

/**
 * The photokit decoders' base (ApplicationImageDecoder's default decoder as it is): decodes a
 * cached image at the size calculateDecodeSize asks for (sampled down by powers of two, then
 * scaled to it; the original size when it answers null or an invalid size), then lets
 * transformBitmap shape the bitmap. An empty stream, an undecodable image or a null transform
 * gives null.
 */
public class ImageDecoder {

    public BitmapDrawable decode(ImageInputStream is, String key) {
        if (is == null) {
            return null;
        }
        byte[] data = is.toBytes();
        if (data == null || data.length == 0) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        ImageSize target = calculateDecodeSize(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (target != null && target.isValid()) {
            options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, target);
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            return null;
        }
        if (target != null && target.isValid()
                && (bitmap.getWidth() != target.width || bitmap.getHeight() != target.height)) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, target.width, target.height, true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        Bitmap result = transformBitmap(bitmap);
        if (result == null) {
            return null;
        }
        return new BitmapDrawable(Doraemon.getContext().getResources(), result);
    }

    /**
     * The display mode (decode type) this decoder serves, unique among the registered decoders
     * (ImageDecoderRegistryImpl); a decoder with a DISPLAY_MODE answers it, the base -1.
     */
    public int getDisplayMode() {
        return -1;
    }

    /** The size to decode an image of the given size at; null keeps the original size. */
    public ImageSize calculateDecodeSize(int originalWidth, int originalHeight) {
        return null;
    }

    /** Shapes the decoded bitmap; the base keeps it as it is. */
    public Bitmap transformBitmap(Bitmap bitmap) {
        return bitmap;
    }

    /** The largest power of two that keeps both sides at or above the target. */
    public static int sampleSize(int width, int height, ImageSize target) {
        int sample = 1;
        while (width / (sample * 2) >= target.width && height / (sample * 2) >= target.height) {
            sample *= 2;
        }
        return sample;
    }
}
