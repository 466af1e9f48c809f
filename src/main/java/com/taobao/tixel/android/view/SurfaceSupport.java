package com.taobao.tixel.android.view;

import android.view.Surface;

public class SurfaceSupport {
    /**
     * A display rotation (Surface.ROTATION_0 .. ROTATION_270) in degrees; any other value is
     * taken as 0.
     */
    public static int toDegrees(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
