/*
 * Byte layout of one 128-byte draw-pass buffer: position at byte 0, texture coordinate at 8, a
 * matrix at 64. Color shares offset 0 with position.
 */
package com.taobao.taopai.media;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class DrawPassLayout {
    // bufferLayout
    public static final int POSITION_OFFSET = 0 * 16;
    public static final int TEXCOORD_OFFSET = POSITION_OFFSET + 8;

    public static final int MATRIX_OFFSET = 4 * 16;

    public static final int COLOR_OFFSET = 0 * 16;

    public static final int BUFFER_SIZE = 8 * 16;

    public static void writeMatrix(ByteBuffer b, float[] m) {
        ((Buffer) b).mark();
        ((Buffer) b).position(MATRIX_OFFSET);
        // Sixteen floats fill bytes 64 to 127, and mark/reset restores the caller's position.
        b.asFloatBuffer().put(m);
        ((Buffer) b).reset();
    }
}
