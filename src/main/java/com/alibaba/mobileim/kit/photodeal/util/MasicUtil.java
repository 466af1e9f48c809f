/*
 * Pixelates a bitmap into flat squares and returns a new ARGB_8888 bitmap, leaving the input
 * untouched. mosaicByRects paints one filled square per block on a canvas, coloured from the
 * block's centre pixel. mosaicByPixels copies the pixels into an array and fills each block with
 * its top-left pixel, handing off to mosaicByRects when a block would span the whole width or
 * height.
 */
package com.alibaba.mobileim.kit.photodeal.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

public final class MasicUtil {

    /**
     * 马赛克的第一种效果
     * @param ratio 马赛克比例，块大小为 1 / ratio
     */
    public static Bitmap mosaicByRects(Bitmap bitmap, double ratio)
    {
        long before = System.currentTimeMillis();
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(resultBitmap);
        final Paint paint = new Paint();

        // The block side in pixels is 1 / ratio, so a ratio of 0.05 gives 20; a ratio of 0 makes a
        // single block as wide as the image.
        double step = ratio == 0 ? width : 1.0 / ratio;
        for (double row = 0; row < height / step; row++)
        {
            for (double column = 0; column < width / step; column++)
            {
                int x = (int) ((column + 0.5) * step);
                int y = (int) ((row + 0.5) * step);
                // A last partial block can have its centre past the edge: width 50 and step 20
                // give columns 0 to 2, column 2 samples x = 50, and so the image's centre colour
                // is used instead.
                int color = (x < width && y < height) ? bitmap.getPixel(x, y) : bitmap.getPixel(width / 2, height / 2);
                paint.setColor(color);
                int left = (int) (column * step);
                int top = (int) (row * step);
                int right = (int) ((column + 1) * step);
                int bottom = (int) ((row + 1) * step);
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }

        canvas.setBitmap(null);
        Log.i(MasicUtil.class.getSimpleName(), "DrawTime:" + (System.currentTimeMillis() - before) + "ms");
        return resultBitmap;
    }


    /**
     * 马赛克第二种效果
     * @param ratio 马赛克比例
     */
    public static Bitmap mosaicByPixels(Bitmap bitmap, double ratio)
    {
        long before = System.currentTimeMillis();
        int mWidth = bitmap.getWidth();
        int mHeight = bitmap.getHeight();
        int pixels[] = new int[mWidth * mHeight];
        bitmap.getPixels(pixels, 0, mWidth, 0 , 0, mWidth, mHeight);
        // mK is the number of blocks across the width, so width 1000 and ratio 0.05 give 50 blocks
        // of 20 pixels; an mK of 0 forces the fallback below.
        int mK = (int) (mWidth * ratio);
        int blockSize = mK == 0 ? mWidth : mWidth / mK;
        if (blockSize >= mWidth || blockSize >= mHeight) {
            return mosaicByRects(bitmap, ratio);
        }
        int sx = 0, sy = 0;
        int color = 0;
        int spos = 0;
        int dpos = 0;
        for(sy = 0; sy < mHeight; sy += blockSize){
            for (sx = 0; sx < mWidth; sx += blockSize){
                spos = sy * mWidth + sx;
                color = pixels[spos];
                for (int y=0; y<blockSize; y++)
                {
                    // The x bound stops a partial last column from spilling into the next row, and
                    // the dpos check skips rows of a partial last block that lie below the image.
                    for (int x=0; x<blockSize && sx + x < mWidth; x++)
                    {
                        dpos = (sy+y) * mWidth + sx + x;
                        if (dpos < pixels.length) {
                            pixels[dpos] = color;
                        }
                    }
                }
            }
        }
        Log.i(MasicUtil.class.getSimpleName(), "DrawTime:" + (System.currentTimeMillis() - before) + "ms");
        return Bitmap.createBitmap(pixels, mWidth, mHeight, Bitmap.Config.ARGB_8888);
    }

}
