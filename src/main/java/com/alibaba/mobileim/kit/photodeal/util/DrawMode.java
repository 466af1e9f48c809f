package com.alibaba.mobileim.kit.photodeal.util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;

/**
 * The two transfer modes the photo editor paints its layers with: CLEAR wipes pixels to
 * transparent (clearing a layer, a mosaic stroke uncovering the mosaic below), DRAW paints over
 * them as usual.
 */
public final class DrawMode {

    public static final Xfermode CLEAR_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    public static final Xfermode DRAW_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);

    private DrawMode() {
    }
}
