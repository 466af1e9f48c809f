package com.alibaba.android.dingtalk.common.bitmappool;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** The bitmap pool's entry for making bitmaps: the same parameters as {@link Bitmap}'s factories. */
public final class DtBitmap {

    private DtBitmap() {
    }

    public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height, Matrix m, boolean filter) {
        return Bitmap.createBitmap(source, x, y, width, height, m, filter);
    }
}
