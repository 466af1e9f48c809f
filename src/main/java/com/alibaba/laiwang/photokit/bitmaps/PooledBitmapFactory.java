/*
 * Allocates bitmaps by decoding a blank image instead of calling Bitmap.createBitmap. The pool
 * supplies an encoded blank image of the requested size, its bytes are copied into a borrowed
 * array, and the injected decoder decodes them with the requested config. The result is then
 * cleared to transparent. The pooled buffer and the array are both released in finally, whether or
 * not decoding succeeds.
 */
package com.alibaba.laiwang.photokit.bitmaps;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.utils.ByteArrayPool;
import com.alibaba.laiwang.photokit.platform.PlatformDecoder;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Creates bitmaps by decoding an empty image taken from a buffer pool.
 */
@TargetApi(11)
@ThreadSafe
public class PooledBitmapFactory extends PlatformBitmapFactory {

    public final BufferPool pool;

    public final PlatformDecoder decoder;

    public PooledBitmapFactory(BufferPool pool,
                               PlatformDecoder decoder){
        this.pool = pool;
        this.decoder = decoder;
    }

    @Override
    public Bitmap createBitmap(int width,
                                 int height,
                                 final Bitmap.Config bitmapConfig) {
        Bitmap bitmap = null;
        // Width and height are cast to short, so values above 32767 wrap; for example, 40000
        // becomes -25536.
        final PooledByteBuffer emptyJpegRef = pool.allocate((short)width, (short)height);

        byte[] emptyJpegBytes = ByteArrayPool.getBuf(emptyJpegRef.size());
        try {
            emptyJpegRef.read(0, emptyJpegBytes, 0, emptyJpegRef.size());

            final BitmapsFactory.Options opts = new BitmapsFactory.Options();
            opts.inPreferredConfig = bitmapConfig;
            // The byte count is passed along with the array, so the decoder is told how many of
            // the array's bytes belong to the image.
            bitmap = decoder.decodeBytes(emptyJpegBytes, emptyJpegRef.size(), opts);
            if(bitmap != null) {
                // Pixels are cleared to transparent, but only ARGB_8888 is flagged as having
                // alpha; other configs keep the decoder's setting.
                bitmap.eraseColor(Color.TRANSPARENT);
                if(bitmapConfig == Bitmap.Config.ARGB_8888) {
                    bitmap.setHasAlpha(true);
                }
            }
        }finally {
            // Runs even if reading or decoding throws, so the pooled buffer and the borrowed array
            // are always returned. The method may still return null if decoding yielded nothing.
            emptyJpegRef.close();
            ByteArrayPool.returnBuf(emptyJpegBytes);
        }
        return bitmap;
    }

}
