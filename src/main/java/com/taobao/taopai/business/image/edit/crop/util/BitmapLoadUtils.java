package com.taobao.taopai.business.image.edit.crop.util;

import android.graphics.BitmapFactory;

/**
 * Decoding helpers of the crop and compress steps.
 */
public final class BitmapLoadUtils {

    private BitmapLoadUtils() {
    }

    /**
     * The largest power-of-two sample size that keeps the decoded picture (bounds in options'
     * outWidth/outHeight) at least reqWidth x reqHeight, e.g. 4000x3000 to 1080x1920 gives 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            while ((height / (inSampleSize * 2)) >= reqHeight && (width / (inSampleSize * 2)) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
