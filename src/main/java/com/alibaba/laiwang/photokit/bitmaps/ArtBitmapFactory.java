/*
 * Allocates a bitmap through a 1-pixel-wide bitmap sized from the byte count, then reshapes it
 * with the native reconfigure call. Scaling goes straight to the platform, skipping the base
 * class's extra copy.
 */
package com.alibaba.laiwang.photokit.bitmaps;

import android.annotation.TargetApi;
import android.graphics.Bitmap;

import com.alibaba.doraemon.image.utils.BitmapUtil;
import com.alibaba.laiwang.photokit.nativecode.Bitmaps;

import javax.annotation.concurrent.ThreadSafe;

@TargetApi(21)
@ThreadSafe
public class ArtBitmapFactory extends PlatformBitmapFactory {

    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config bitmapConfig) {
        // allocate a 1-pixel-wide bitmap large enough, then reconfigure it to the requested size
        Bitmap bitmap = Bitmap.createBitmap(1, BitmapUtil.getSizeInByteForBitmap(width, height, bitmapConfig), bitmapConfig);
        Bitmaps.reconfigureBitmap(bitmap, width, height, bitmapConfig);
        return bitmap;
    }

    @Override
    public Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight, boolean filter) {
        // Overrides the base class so the platform's scaled bitmap is returned as is, with no
        // second bitmap from createBitmap and no pixel copy.
        return Bitmap.createScaledBitmap(src, dstWidth, dstHeight, filter);
    }
}
