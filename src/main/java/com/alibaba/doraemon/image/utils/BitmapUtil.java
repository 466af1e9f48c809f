/*
 * Static bitmap helpers. One group reads an image's size from a stream by decoding bounds only,
 * borrowing a 16 KB temp buffer from a shared fixed pool and returning it in a finally block.
 * Others compute byte sizes from dimensions and pixel config, and test aspect ratios for very wide
 * or very long images. encodeToInputStream re-encodes a bitmap into an in-memory stream.
 * getOrientation marks and resets the stream when it can, so the caller can still decode it from
 * the start.
 */
package com.alibaba.doraemon.image.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.utils.Preconditions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import unnamed.ErrorLogger;
import unnamed.ObjectPools;

/**
 * Bitmap helper methods.
 */
public final class BitmapUtil {
    /**
     * Size of each pooled scratch array handed to BitmapFactory as inTempStorage.
     */
    private static final int DECODE_BUFFER_SIZE = 16 * 1024;
    private static final int POOL_SIZE = 12;
    private static final int MIN_PIXEL = 720;
    private static final float MAX_RATIO = 3.0f;

    /**
     * Shared by both bounds decoders; they treat a null from get() as an empty pool, allocate a
     * fresh buffer, and release it back afterwards.
     */
    private static final ObjectPools.FixedPool<ByteBuffer> DECODE_BUFFERS =
            new ObjectPools.FixedPool<ByteBuffer>(POOL_SIZE);

    public static final int ALPHA_8_BYTES_PER_PIXEL = 1;
    public static final int RGB_565_BYTES_PER_PIXEL = 2;
    public static final int ARGB_4444_BYTES_PER_PIXEL = 2;
    public static final int ARGB_8888_BYTES_PER_PIXEL = 4;

    public static final float MAX_BITMAP_SIZE = 2048;

    public static float getCutRatio() {
        return MAX_RATIO;
    }

    public static Pair<Integer, Integer> decodeDimensions(InputStream is) {
        Preconditions.checkNotNull(is);

        ByteBuffer decodeBuffer = DECODE_BUFFERS.get();

        if (decodeBuffer == null) {
            decodeBuffer = ByteBuffer.allocate(DECODE_BUFFER_SIZE);
        }

        BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixel memory.
        bmpOptions.inJustDecodeBounds = true;

        try {
            bmpOptions.inTempStorage = decodeBuffer.array();
            BitmapFactory.decodeStream(is, null, bmpOptions);
            // BitmapFactory leaves -1 in these fields when it cannot parse the header, so null
            // here means the dimensions are unknown.
            if (bmpOptions.outWidth != -1 && bmpOptions.outHeight != -1) {
                return new Pair<Integer, Integer>(bmpOptions.outWidth, bmpOptions.outHeight);
            }
            return null;
        } finally {
            // Returned in finally so a throwing decode still gives the buffer back to the pool.
            DECODE_BUFFERS.release(decodeBuffer);
        }
    }

    public static BitmapFactory.Options decodeOptions(InputStream is) {
        Preconditions.checkNotNull(is);

        ByteBuffer decodeBuffer = DECODE_BUFFERS.get();

        if (decodeBuffer == null) {
            decodeBuffer = ByteBuffer.allocate(DECODE_BUFFER_SIZE);
        }

        BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
        bmpOptions.inJustDecodeBounds = true;

        try {
            bmpOptions.inTempStorage = decodeBuffer.array();
            BitmapFactory.decodeStream(is, null, bmpOptions);
            return bmpOptions;
        } finally {
            DECODE_BUFFERS.release(decodeBuffer);

            // Rewinds only streams that support mark, so the caller can decode the same stream
            // again; a failed reset is ignored and the stream stays where decoding left it.
            if (is.markSupported()) {
                try {
                    is.reset();
                } catch (IOException ie) {
                    // Empty block.
                }
            }
        }
    }

    /**
     * Decodes bitmap dimensions efficiently.
     * 
     * @param encodedData Encoded data.
     * @return Image's width and height.
     * @see {@link #decodeDimensions(InputStream)}
     */
    public static Pair<Integer, Integer> decodeDimensions(byte[] encodedData) {
        return decodeDimensions(new ByteArrayInputStream(encodedData));
    }

    /**
     * 读取当前输入流的角度值。
     */
    private static int getOrientation(InputStream is) {
        boolean isMarkSupported = is.markSupported();
        int orientation = 0;
        // 部分流可能不支持mark和reset，则需要做特殊处理
        if (isMarkSupported) { 
            try {
                int available = is.available();
                // Using the currently available byte count as the read limit lets reset rewind
                // after the header parse, as long as the parser reads no further than that.
                is.mark(available);
                orientation = JfifUtil.getOrientation(is);
            } catch (IOException e) {
                e.printStackTrace();
                // A read error is reported as orientation 1 rather than propagated.
                orientation = 1;
            } finally {
                try {
                    is.reset();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Without mark support the orientation bytes are consumed, so a later decode of this
            // stream starts past them.
            orientation = JfifUtil.getOrientation(is);
        }

        // A result of 0 is reported as 1.
        if (orientation == 0) {
            orientation = 1;
        }

        return orientation;
    }

    /**
     * Returns the size in bytes of the given Bitmap.
     */
    public static int getSizeInBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }

        try {
            // The allocation count can be larger than getByteCount when a bitmap reuses a bigger
            // buffer; a NullPointerException falls back to getByteCount.
            return bitmap.getAllocationByteCount();
        } catch (NullPointerException npe) {
            return bitmap.getByteCount();
        }
    }

    /**
     * Returns the size in bytes of a bitmap of the given dimensions and config.
     *
     * @return size in bytes
     */
    public static int getSizeInByteForBitmap(int width, int height, Bitmap.Config config) {
        // Example: 1080×1920 in ARGB_8888 gives 1080×1920×4 = 8,294,400 bytes; configs not listed
        // below give 0.
        return width * height * getPixelSizeForBitmapConfig(config);
    }

    /**
     * @return size in bytes
     */
    public static int getPixelSizeForBitmapConfig(Bitmap.Config bitmapConfig) {
        switch (bitmapConfig) {
        case ALPHA_8:
            return ALPHA_8_BYTES_PER_PIXEL;
        case RGB_565:
            return RGB_565_BYTES_PER_PIXEL;
        case ARGB_4444:
            return ARGB_4444_BYTES_PER_PIXEL;
        case ARGB_8888:
            return ARGB_8888_BYTES_PER_PIXEL;
        default:
            // Unsupported configs are logged and yield 0 instead of throwing.
            ErrorLogger.log("The provided Bitmap.Config is not supported");
            return 0;
        }
    }

    /**
     * Example: 2400×700 passes the 720 minimum and gives a ratio of about 3.43, which is above 3,
     * so it returns true; 2100×700 gives exactly 3 and returns false.
     */
    public static boolean isSuperWidthImage(int width, int height) {
        float ratio = 0;
        if (height <= 0) {
            return false;
        }

        if (width < MIN_PIXEL) {
            return false;
        }

        if (height < width) {
            ratio = width * 1.0f / height;
            if (ratio > MAX_RATIO)
                return true;
        }
        return false;
    }

    /**
     * Mirrors isSuperWidthImage with height and width swapped, and returns false whenever the
     * DoraemonSwitch flag is off.
     */
    public static boolean isSuperLongImage(int width, int height) {
        float ratio = 0;
        if (width <= 0) {
            return false;
        }

        if (height < MIN_PIXEL) {
            return false;
        }

        if (!DoraemonSwitch.isSupportSuperLongImageOpt()) {
            return false;
        }

        if (width < height) {
            ratio = height * 1.0f / width;
            if (ratio > MAX_RATIO)
                return true;
        }
        return false;
    }

    public static InputStream encodeToInputStream(Bitmap bitmap) {
        ByteArrayOutputStream temp = new ByteArrayOutputStream();
        try {
            // Bitmaps with alpha go to PNG to keep transparency, others to JPEG at quality 100;
            // any failure closes the buffer and returns null.
            bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, temp);
            return new ByteArrayInputStream(temp.toByteArray());
        } catch (Exception e) {
            try {
                temp.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            return null;
        }
    }
}
