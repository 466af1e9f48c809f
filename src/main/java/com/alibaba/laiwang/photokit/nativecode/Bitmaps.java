package com.alibaba.laiwang.photokit.nativecode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * The photo kit's bitmap helpers: the default decode config and its pixel size, copying one
 * bitmap's pixels into another of the same size, reusing a bitmap's memory for another size, and
 * freeing a bitmap's pixels.
 */
public final class Bitmaps {

    public static final Bitmap.Config DEFAULT_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /** Bytes per pixel of DEFAULT_BITMAP_CONFIG. */
    public static final int bytesPerPixel = 4;

    private Bitmaps() {
    }

    /** Draws src into dest at the origin; dest is expected to be at least src's size. */
    public static void copyBitmap(Bitmap dest, Bitmap src) {
        if (dest == null || src == null || src.isRecycled()) {
            return;
        }
        new Canvas(dest).drawBitmap(src, 0, 0, null);
    }

    /** Gives the bitmap's memory the new size and config (it must hold width x height pixels). */
    public static void reconfigureBitmap(Bitmap bitmap, int width, int height, Bitmap.Config config) {
        bitmap.reconfigure(width, height, config);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
