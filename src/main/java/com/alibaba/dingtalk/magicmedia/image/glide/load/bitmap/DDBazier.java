/*
 * Glide bitmap transformation that turns an image into a square with rounded Bezier corners, and
 * can draw a one-pixel outline in borderColor. It passes all the work to
 * DDTransformationUtils.applyBezier. Its cache identity is the class key plus borderColor: the
 * disk key digests both, and equals compares the color.
 */
package com.alibaba.dingtalk.magicmedia.image.glide.load.bitmap;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import android.annotation.NonNull;

public class DDBazier extends BitmapTransformation {
    public static final String CACHE_KEY = "com.alibaba.dingtalk.magicmedia.image.glide.load.bitmap.DDBazier";
    public static final byte[] CACHE_KEY_BYTES = CACHE_KEY.getBytes(Key.CHARSET);

    /**
     * Color.TRANSPARENT means no outline is stroked; any other color is drawn as a one-pixel
     * outline.
     */
    public int borderColor;

    public DDBazier() {
        this(Color.TRANSPARENT);
    }

    public DDBazier(int borderColor) {
        this.borderColor = borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk key holds the class name and borderColor, so each color gets its own disk
        // cache entry.
        messageDigest.update(CACHE_KEY_BYTES);
        // The color is written as four bytes in ByteBuffer's default big-endian order.
        messageDigest.update(ByteBuffer.allocate(4).putInt(borderColor).array());
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return DDTransformationUtils.applyBezier(pool, toTransform, outWidth, outHeight, borderColor);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof DDBazier && borderColor == ((DDBazier)o).borderColor;
    }

    @Override
    public int hashCode() {
        // Every instance returns the same hash, which still agrees with equals; lookups rely on
        // equals to tell colors apart.
        return 157022592;
    }
}
