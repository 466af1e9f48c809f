/*
 * Plain factory that allocates bitmaps directly with Bitmap.createBitmap and inherits the base
 * class's scale-then-copy and recycling.
 */
package com.alibaba.laiwang.photokit.bitmaps;

import android.graphics.Bitmap;

public class GingerbreadBitmapFactory extends PlatformBitmapFactory {

    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config bitmapConfig) {
        return Bitmap.createBitmap(width, height, bitmapConfig);
    }
}
