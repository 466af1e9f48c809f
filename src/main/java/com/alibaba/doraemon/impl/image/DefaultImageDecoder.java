/*
 * Decodes an image stream into a BitmapDrawable and scales large images down while decoding.
 * decode reads only the bounds first and rewinds the stream. It then decodes again with a sample
 * size from computeSampleSize, which keeps the shorter side at about 1024 pixels or more.
 */
package com.alibaba.doraemon.impl.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageDecoder;
import com.alibaba.doraemon.image.ImageInputStream;

import java.io.InputStream;

import unnamed.MathUtil2;

public class DefaultImageDecoder implements ImageDecoder {

    private static final int MaxBitmapSize = 1024;

    //bitmap 压缩
    private static int computeInitialSampleSize(BitmapFactory.Options options,
                                                int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        // lowerBound is the smallest factor that keeps w*h within maxNumOfPixels. upperBound is
        // the largest factor that keeps both sides at least minSideLength. A value of -1 turns
        // that bound off. Example: 4000x3000 with minSideLength 1024 and no pixel limit gives
        // lowerBound 1 and upperBound min(3, 2) = 2, so the result is 2.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));

        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength),
                Math.floor(h / minSideLength));

        if (upperBound < lowerBound)
            // return the larger one when there is no overlapping zone.
            return lowerBound;

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    public static int computeSampleSize(BitmapFactory.Options options,
                                        int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);
        // Factors up to 8 are rounded up to a power of two, so 3 becomes 4 and 5 becomes 8. Larger
        // factors go to MathUtil2.sumDivideScale.
        if (initialSize <= 8) {
            int roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
            return roundedSize;
        } else {
            return MathUtil2.sumDivideScale(initialSize, 7, 8, 8);
        }
    }


    private Bitmap decode(InputStream is) {
        Bitmap bitmap = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            // Rewinds the stream so the second pass decodes from the start. If reset throws, the
            // catch makes the method return null.
            is.reset();

            // If the bounds pass fails, BitmapFactory sets outWidth to -1, so size becomes -1.
            // That counts as no side limit, and the sample size falls back to 1.
            int size = Math.min(options.outWidth, options.outHeight);
            size = Math.min(size, MaxBitmapSize);

            options.inJustDecodeBounds = false;
            options.inSampleSize = computeSampleSize(options, size,
                    -1);
            bitmap = BitmapFactory.decodeStream(is, null, options);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    public BitmapDrawable decode(ImageInputStream imageInputStream, String imageRequest, int imageFlag) {
        BitmapDrawable drawable = null;
        Bitmap bitmap = decode(imageInputStream);
        if (bitmap != null) {
            drawable =new BitmapDrawable(Doraemon.getContext().getResources(),bitmap);
        }
        return drawable;
    }
}
