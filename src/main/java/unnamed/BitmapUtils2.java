/*
 * Helpers for decoding and reusing Android bitmaps: a power-of-two sample size, checks that an
 * existing bitmap's allocation can hold a decode, and byte-size arithmetic built on
 * getBytesPerPixel.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayDeque;
import java.util.Queue;

public class BitmapUtils2 {
    private static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * Null-safe equality in which two nulls are equal.
     */
    public static boolean objectsEqual(Object obj, Object obj2) {
        if (obj == null) {
            return obj2 == null;
        }
        return obj.equals(obj2);
    }

    /**
     * i is the target width and i2 the target height. Example: a 3000x4000 source with a 500x500
     * target has halves 1500 and 2000; the size doubles 1, 2, 4 while both halves divided by it
     * stay above target, and stops when 2000/4 is not above 500, returning 4.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int i, int i2) {
        int i3 = options.outHeight;
        int i4 = options.outWidth;
        int i5 = 1;
        if (i3 > i2 || i4 > i) {
            int i6 = i3 / 2;
            int i7 = i4 / 2;
            while (i6 / i5 > i2 && i7 / i5 > i) {
                i5 *= 2;
            }
        }
        return i5;
    }

    /**
     * Needs a nonzero inSampleSize; the decoded size uses the candidate bitmap's own config, with
     * rowBytes times height as the fallback when getAllocationByteCount throws
     * NullPointerException.
     */
    public static boolean canUseForInBitmap(Bitmap bitmap, BitmapFactory.Options options) {
        int i = options.inSampleSize;
        int i2 = (options.outWidth / i) * (options.outHeight / i);
        int bitmapByteSize = getBytesPerPixel(bitmap.getConfig()) * i2;
        int allocatedByteSize;
        try {
            allocatedByteSize = bitmap.getAllocationByteCount();
        } catch (NullPointerException unused) {
            return bitmapByteSize <= bitmap.getRowBytes() * bitmap.getHeight();
        }
        return bitmapByteSize <= allocatedByteSize;
    }

    public static <T> Queue<T> createQueue(int i) {
        return new ArrayDeque<>(i);
    }

    public static int getBitmapByteSize(int i, int i2, Bitmap.Config config) {
        return i * i2 * getBytesPerPixel(config);
    }

    @TargetApi(19)
    public static int getAllocatedByteSize(Bitmap bitmap) {
        // A recycled bitmap, or one whose allocation query throws NullPointerException, falls back
        // to rowBytes times height.
        if (!bitmap.isRecycled()) {
            try {
                return bitmap.getAllocationByteCount();
            } catch (NullPointerException unused) {
            }
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public static int getBytesPerPixel(Bitmap.Config config) {
        if (config == null) {
            config = DEFAULT_CONFIG;
        }
        // Every other config, null included, counts as 4 bytes.
        switch (config) {
            case ALPHA_8:
                return 1;
            case RGB_565:
            case ARGB_4444:
                return 2;
            default:
                return 4;
        }
    }
}
