package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.util.Util;

/**
 * The image loader's small utilities under the names the image code uses: hash steps
 * ({@code accumulator * 31 + hash of value}), bitmap byte size, size checks and posting to the main
 * thread. Each hands on to Glide's {@link Util}.
 */
public final class HashUtils4 {

    private HashUtils4() {
    }

    public static int hash(int value, int accumulator) {
        return Util.hashCode(value, accumulator);
    }

    public static int hash(Object value, int accumulator) {
        return Util.hashCode(value, accumulator);
    }

    public static int combine(int value, int accumulator) {
        return Util.hashCode(value, accumulator);
    }

    public static int combine(Object value, int accumulator) {
        return Util.hashCode(value, accumulator);
    }

    public static int combineInt(int value, int accumulator) {
        return Util.hashCode(value, accumulator);
    }

    public static int combineHash(int value, int accumulator) {
        return Util.hashCode(value, accumulator);
    }

    public static int combineFloat(float value, int accumulator) {
        return Util.hashCode(value, accumulator);
    }

    public static int combineObjectHash(Object value, int accumulator) {
        return Util.hashCode(value, accumulator);
    }

    public static int getBitmapByteSize(Bitmap bitmap) {
        return Util.getBitmapByteSize(bitmap);
    }

    public static boolean isValidSize(int width, int height) {
        return Util.isValidDimensions(width, height);
    }

    public static void post(Runnable runnable) {
        Util.postOnUiThread(runnable);
    }
}
