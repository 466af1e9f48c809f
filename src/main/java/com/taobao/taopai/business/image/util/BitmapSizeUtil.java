package com.taobao.taopai.business.image.util;

import android.content.Context;
import android.graphics.Point;

import com.taobao.taopai.business.image.external.BitmapSize;

/**
 * The bounds pictures of the image flow are decoded to: the editor shows them at the screen's
 * size, and picked pictures are compressed to the screen's size held upright.
 */
public final class BitmapSizeUtil {

    private BitmapSizeUtil() {
    }

    public static BitmapSize getDisplaySize(Context context) {
        Point size = Utils.getScreenSize(context);
        return new BitmapSize(size.x, size.y);
    }

    public static BitmapSize getCompressSize(Context context) {
        Point size = Utils.getScreenSize(context);
        return new BitmapSize(Math.min(size.x, size.y), Math.max(size.x, size.y));
    }
}
