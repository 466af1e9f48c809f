package com.taobao.tixel.android.graphics;

import android.graphics.ImageFormat;
import android.graphics.PixelFormat;

/**
 * Sizes of the pixel formats the vision and graphics code hands around (android.graphics
 * PixelFormat and ImageFormat codes).
 */
public class PixelFormatSupport {

    /**
     * Bytes of one pixel of the format's first plane, as a row stride in bytes divided by it gives
     * the stride in pixels: 4 for RGBA/RGBX 8888, 3 for RGB 888, 2 for RGB 565 and 16-bit YUV,
     * 1 for the 8-bit luma plane of NV21, YV12 and YUV_420_888. An unknown format throws.
     */
    public static int getBytesPerPixel(int format) {
        switch (format) {
            case PixelFormat.RGBA_8888:
            case PixelFormat.RGBX_8888:
                return 4;
            case PixelFormat.RGB_888:
                return 3;
            case PixelFormat.RGB_565:
            case ImageFormat.YUY2:
                return 2;
            case ImageFormat.NV21:
            case ImageFormat.YV12:
            case ImageFormat.YUV_420_888:
                return 1;
            default:
                throw new IllegalArgumentException("unsupported pixel format: " + format);
        }
    }
}
