/*
 * Copies the quad's clip-space corners and matching texture coordinates into direct, native-order
 * float buffers that GL attribute calls can read.
 */
package com.taobao.android.alimedia.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The full-screen quad the filters draw, as a triangle strip of (x, y) pairs.
 */
public class GlCoordinateUtil {
    public static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Each (s, t) pair matches the vertex at the same index, so (-1, -1) samples (0, 0) and (1, 1)
     * samples (1, 1).
     */
    public static final float[] TEXTURE_COORDINATES = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    public static FloatBuffer createVertexBuffer() {
        return createBuffer(VERTICES);
    }

    public static FloatBuffer createTextureCoordinateBuffer() {
        return createBuffer(TEXTURE_COORDINATES);
    }

    public static FloatBuffer createBuffer(float[] values) {
        // Four bytes per float, so the eight quad values take 32 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinds after put, which leaves the position at the end, so reads start at the first
        // value.
        buffer.put(values).position(0);
        return buffer;
    }
}
