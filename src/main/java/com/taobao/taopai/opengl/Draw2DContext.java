/*
 * Packs drawing parameters into a 316-byte direct buffer at fixed byte offsets and passes that
 * buffer to a native 2D drawing context. Each instance owns one native handle, created from an
 * AssetManager in the constructor and freed by close. drawImage and setOutputLayout forward that
 * handle with their arguments. The static put methods seek to an absolute offset before writing,
 * so they can be called in any order on a buffer from allocateBuffer.
 */
package com.taobao.taopai.opengl;

import android.content.res.AssetManager;

import java.io.Closeable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import android.annotation.NonNull;

public class Draw2DContext implements Closeable {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_FILL = 1;
    public static final int TYPE_FIT = 2;

    public static final int VERTEX_OFFSET = 4 * 4;
    /**
     * 68 bytes: one 4-byte type int plus sixteen 4-byte floats. This is the stride between layer
     * slots.
     */
    public static final int TRANSFORM_SIZE = 64 + 4;
    public static final int LAYER_STRIDE = 284;
    /**
     * 316 = 0x2c (44) + 4 × 68, so exactly four layer slots fit after OFFSET_LAYER_BASE.
     */
    public static final int BUFFER_SIZE = 316;

    public static final int OFFSET_HEADER = 0x00;
    public static final int OFFSET_RECT = 0x10;
    public static final int OFFSET_COLOR = 0x20;
    public static final int OFFSET_MATRIX = 0x24;
    public static final int OFFSET_MATRIX_ALT = 0x24;
    public static final int OFFSET_TEXTURE = 0x28;
    public static final int OFFSET_LAYER_BASE = 0x2c;

    public long nativeContext;

    public Draw2DContext(@NonNull AssetManager assetManager) {
        if (assetManager == null) {
            throw new NullPointerException();
        }

        nativeContext = nInitialize(assetManager);
    }

    public static ByteBuffer allocateBuffer() {
        ByteBuffer buffer = ByteBuffer.allocateDirect(BUFFER_SIZE);
        // Native order makes putFloat and putInt lay out bytes in the platform's own order.
        buffer.order(ByteOrder.nativeOrder());
        return buffer;
    }

    /**
     * Writes left, top, right and bottom as floats into bytes 16 to 31.
     */
    public static void putRect(ByteBuffer buffer, float l, float t, float r, float b) {
        ((Buffer) buffer).position(OFFSET_RECT);
        buffer.putFloat(l);
        buffer.putFloat(t);
        buffer.putFloat(r);
        buffer.putFloat(b);
    }

    public static void putColorInts(ByteBuffer buffer, int r, int g, int b) {
        ((Buffer) buffer).position(OFFSET_COLOR);
        buffer.putInt(r);
        buffer.putInt(g);
        buffer.putInt(b);
    }

    /**
     * Index 1 starts at 44 + 68 = 112, and index 3 ends at 316, the end of the buffer. With a
     * 16-element m, any index above 3 makes the puts throw BufferOverflowException.
     */
    public static void putLayerMatrix(ByteBuffer buffer, int index, int type, float[] m) {
        // each layer occupies a type int followed by a 4x4 float matrix
        ((Buffer) buffer).position(OFFSET_LAYER_BASE + index * TRANSFORM_SIZE);
        buffer.putInt(type);
        for (float f : m) {
            buffer.putFloat(f);
        }
    }

    /**
     * Writes sx, sy, tx and ty as floats into the first 16 bytes.
     */
    public static void putTransform(ByteBuffer buffer, float sx, float sy, float tx, float ty) {
        ((Buffer) buffer).position(0);
        buffer.putFloat(sx);
        buffer.putFloat(sy);
        buffer.putFloat(tx);
        buffer.putFloat(ty);
    }

    @Override
    public void close() {
        // Zeroing the handle after dispose makes a second close a no-op.
        if (0 != nativeContext) {
            nDispose(nativeContext);
            nativeContext = 0;
        }
    }

    public void drawImage(ByteBuffer buffer) {
        nDrawImage(nativeContext, buffer);
    }

    public void setOutputLayout(int w, int h, int flags) {
        nSetOutputLayout(nativeContext, w, h, flags);
    }

    private static native long nInitialize(AssetManager manager);

    private static native void nDispose(long context);

    private static native void nDrawImage(long context, ByteBuffer uniforms);

    private static native void nSetOutputLayout(long context, int width, int height, int flags);
}
