/*
 * Copies float arrays into newly allocated direct byte buffers in the platform's native byte
 * order.
 */
package com.taobao.taopai.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BufferUtil {

    static public ByteBuffer toDirectBuffer(float[] values) {
        return copyToDirectBuffer(values, 0, values.length);
    }

    static public ByteBuffer toDirectBufferOfLength(float[] values, int length) {
        return copyToDirectBuffer(values, 0, length);
    }

    static public ByteBuffer copyToDirectBuffer(float[] values, int offset, int length) {
        // Allocates 4 bytes per float. The order is set before asFloatBuffer, because the float
        // view takes the buffer's order at the time it is created.
        final ByteBuffer buffer = ByteBuffer.allocateDirect(length * Float.BYTES);
        buffer.order(ByteOrder.nativeOrder());
        // Writing through the view leaves the returned buffer at position 0. offset plus length
        // must fit within values, or the put throws IndexOutOfBoundsException.
        buffer.asFloatBuffer().put(values, offset, length);
        return buffer;
    }

}
