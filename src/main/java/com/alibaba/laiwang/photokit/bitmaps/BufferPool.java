package com.alibaba.laiwang.photokit.bitmaps;

import android.graphics.Bitmap;

import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.image.memory.PooledByteBufferFactory;
import com.alibaba.doraemon.image.memory.PooledByteBufferOutputStream;

/**
 * The pool PooledBitmapFactory takes its empty images from: allocate(width, height) hands out a
 * pooled buffer holding a blank JPEG of that size, which the caller decodes and then closes.
 */
public class BufferPool {

    public final PooledByteBufferFactory factory;

    public BufferPool(PooledByteBufferFactory factory) {
        this.factory = factory;
    }

    public PooledByteBuffer allocate(short width, short height) {
        Bitmap blank = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        PooledByteBufferOutputStream out = factory.newOutputStream();
        try {
            blank.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return out.toByteBuffer();
        } finally {
            out.close();
            blank.recycle();
        }
    }
}
