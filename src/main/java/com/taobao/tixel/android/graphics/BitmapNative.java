package com.taobao.tixel.android.graphics;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Pixel access to ARGB_8888 bitmaps (RGBA bytes in memory), done with Bitmap's own copies.
 */
public class BitmapNative {
    public static final int BYTES_PER_PIXEL = 4;

    /**
     * Copies width x height RGBA pixels from src, whose rows are rowStride pixels apart, into the
     * bitmap.
     */
    public static void copyPixelsFromBuffer(Bitmap bitmap, ByteBuffer src, int width, int height, int rowStride) {
        final ByteBuffer source = src.duplicate();
        source.position(0);
        if (rowStride == width) {
            source.limit(width * height * BYTES_PER_PIXEL);
            bitmap.copyPixelsFromBuffer(source);
            return;
        }
        final ByteBuffer packed = ByteBuffer.allocate(width * height * BYTES_PER_PIXEL);
        final byte[] row = new byte[width * BYTES_PER_PIXEL];
        for (int y = 0; y < height; y++) {
            source.position(y * rowStride * BYTES_PER_PIXEL);
            source.get(row);
            packed.put(row);
        }
        packed.rewind();
        bitmap.copyPixelsFromBuffer(packed);
    }

    /**
     * The bitmap's pixels in a direct buffer; layout receives width, height, the row stride in
     * bytes, the pixel format (PixelFormat.RGBA_8888) and 0. The buffer is a copy, so
     * unlockPixels has nothing to give back.
     */
    public static ByteBuffer lockPixels(Bitmap bitmap, int[] layout) {
        final int stride = bitmap.getRowBytes();
        final ByteBuffer data = ByteBuffer.allocateDirect(stride * bitmap.getHeight()).order(ByteOrder.nativeOrder());
        bitmap.copyPixelsToBuffer(data);
        data.rewind();
        layout[0] = bitmap.getWidth();
        layout[1] = bitmap.getHeight();
        layout[2] = stride;
        layout[3] = PixelFormat.RGBA_8888;
        layout[4] = 0;
        return data;
    }

    public static void unlockPixels(Bitmap bitmap) {
    }
}
