/*
 * Loads a GIF file as a GifDrawable, sampled down according to the image bounds and the screen
 * size. Screen dimensions and the result of loading the native library are cached in static
 * fields. Decoding first reads only the bounds through BitmapFactory, then picks a power-of-two
 * sample size, then builds the drawable; any Throwable along the way yields null.
 */
package pl.droidsonroids.gif;

import android.graphics.BitmapFactory;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.laiwang.photokit.utils.PKLog;

public class DDGifUtils {
    /**
     * A value of 0 or below means not read yet, so the getter queries again.
     */
    public static int screenHeight;
    public static int screenWidth;
    /**
     * 0 means not tried, 1 loaded, 2 failed. A failure is remembered and never retried.
     */
    public static int nativeLoadState = 0;

    public static GifDrawable decodeSampledFile(String imageFilePath) {
        try {
            int scale;
            int inSampleSize;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decode: fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFilePath, options);
            // Sampling applies only when the screen size is known and both image dimensions exceed
            // it.
            if (getScreenWidth() <= 0 || getScreenHeight() <= 0 || options.outWidth <= getScreenWidth() || options.outHeight <= getScreenHeight()) {
                scale = 1;
            } else {
                // Example: screen 1080x1920 and image 4500x8000 give 4500/1080 = 4 and 8000/1920 =
                // 4, so max is 4 and power is 4. Since 4500/4 = 1125 is not below 864, scale stays
                // 4.
                int max = Math.max(options.outWidth / getScreenWidth(), options.outHeight / getScreenHeight());
                // largest power of two not above max
                int power = 1;
                while ((power << 1) <= max) {
                    power <<= 1;
                }
                // Steps back one power of two when both sampled dimensions would fall below 80% of
                // the screen.
                if (options.outWidth / power < ((float) getScreenWidth()) * 0.8f && options.outHeight / power < ((float) getScreenHeight()) * 0.8f) {
                    power >>= 1;
                }
                scale = power;
            }
            // Clamps to at least 1, since halving a power of 1 gives 0.
            if (scale < 1) {
                inSampleSize = 1;
            } else {
                inSampleSize = scale;
            }
            InputSource.FileSource fileSource = new InputSource.FileSource(imageFilePath);
            GifOptions gifOptions = new GifOptions();
            gifOptions.setInSampleSize(inSampleSize);
            // The final argument set to true and gifOptions carry the chosen sample size into the
            // drawable.
            return new GifDrawable(fileSource, null, null, true, gifOptions);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * Queries AndTools with the Doraemon context and caches the result. A result of 0 or below is
     * queried again on the next call.
     */
    public static int getScreenHeight() {
        if (screenHeight <= 0) {
            screenHeight = AndTools.getScreenHeight(Doraemon.getContext());
        }
        return screenHeight;
    }

    public static int getScreenWidth() {
        if (screenWidth <= 0) {
            screenWidth = AndTools.getScreenWidth(Doraemon.getContext());
        }
        return screenWidth;
    }

    /**
     * After the first attempt this returns the cached outcome without loading again. A failure is
     * printed and traced through PKLog under "gif".
     */
    public static boolean ensureNativeLoaded() {
        if (nativeLoadState != 0) {
            return nativeLoadState == 1;
        }
        try {
            LibraryLoader.loadLibrary();
            nativeLoadState = 1;
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            nativeLoadState = 2;
            PKLog.traceError("gif", "init gif so error:" + t.getMessage());
            return false;
        }
    }
}
