/*
 * Plain holder for a CPU image passed to setInputPixelBuffer: one ByteBuffer and stride per plane,
 * the dimensions, bit depth and colour format, and crop offsets that default to zero.
 */
package com.taobao.android.librace;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;

public class PixelBuffer {

    @Retention(RetentionPolicy.SOURCE)
    public @interface BufferDefaults {
        int VALUE_NONE = 0;
        int DEFAULT_ALIGN = 0x1C;
    }

    public ByteBuffer[] planes;
    public int[] strides;

    public int bitDepth;
    public int width;
    public int height;
    public int cropLeft = BufferDefaults.VALUE_NONE;
    public int cropTop = BufferDefaults.VALUE_NONE;

    public int colorFormat;
}
