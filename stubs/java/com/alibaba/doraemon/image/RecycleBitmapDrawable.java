/*
 * Stand-in for the Doraemon framework's RecycleBitmapDrawable (the maker's in-house Android
 * library, not served): a BitmapDrawable whose bitmap the image memory cache may recycle when it
 * drops the drawable.
 */
package com.alibaba.doraemon.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class RecycleBitmapDrawable extends BitmapDrawable {
    public RecycleBitmapDrawable(Bitmap bitmap) {
        super(bitmap);
    }

    /** Frees the bitmap; the drawable draws nothing afterwards. */
    public void recycle() {
        Bitmap bitmap = getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
