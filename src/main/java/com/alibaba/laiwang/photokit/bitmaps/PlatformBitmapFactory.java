/*
 * Base class for creating, scaling and recycling bitmaps. Subclasses supply only createBitmap.
 * getInstance lazily stores an ArtBitmapFactory in a public static field unless another instance
 * was assigned first. createScaledBitmap scales with the platform and copies the result into a
 * bitmap from the subclass's createBitmap.
 */
package com.alibaba.laiwang.photokit.bitmaps;

import android.graphics.Bitmap;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.laiwang.photokit.nativecode.Bitmaps;
import com.alibaba.laiwang.photokit.utils.PKLog;

public abstract class PlatformBitmapFactory {

    public static final String TAG = "PlatformBitmapFactory";

    public static PlatformBitmapFactory instance;

    public static PlatformBitmapFactory getInstance() {
        if (instance == null) {
            instance = new ArtBitmapFactory();
        }
        return instance;
    }


    public abstract Bitmap createBitmap(int width,
                                        int height,
                                        Bitmap.Config bitmapConfig);

    public Bitmap createDefaultBitmap(int width, int height) {
        return createBitmap(width, height, Bitmaps.DEFAULT_BITMAP_CONFIG);
    }

    public Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight, boolean filter) {

        Bitmap dstBitmap =  Bitmap.createScaledBitmap(src, dstWidth, dstHeight, filter);
        if(dstBitmap == null) {
            PKLog.traceInfo(TAG , "createScaledBitmap fail");
            return null;
        }
        // Falls back to the default config when the source reports none, so createBitmap always
        // gets a non-null config.
        Bitmap.Config config = src.getConfig() == null ? Bitmaps.DEFAULT_BITMAP_CONFIG : src.getConfig();
        Bitmap buffer = createBitmap(dstBitmap.getWidth(), dstBitmap.getHeight(), config);
        // If the subclass cannot allocate the buffer, the platform's scaled bitmap is returned
        // instead of null.
        if(buffer != null) {
            Bitmaps.copyBitmap(buffer, dstBitmap);
            return buffer;
        }
        return dstBitmap;
    }

    public void recycleBitmap(Bitmap bitmap) {
        // Null is ignored, and the switch can turn recycling off for all callers.
        if(bitmap != null && !DoraemonSwitch.isBitmapRecycleForbidden()) {
            bitmap.recycle();
        }
    }
}
