/*
 * Accumulates appended byte arrays in a fixed-size heap ByteBuffer and returns them as one array
 * once exactly capacity bytes have been written, so callers append until takeChunk returns
 * non-null.
 */
package unnamed;

import com.selrovel.lws.protocol.LwsException;
import com.selrovel.lws.protocol.Utils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ChunkBuffer {
    public ByteBuffer buffer;
    public int capacity;

    public ChunkBuffer(int capacity) {
        this.capacity = capacity;
        this.buffer = ByteBuffer.allocate(capacity);
    }

    /**
     * 获取正好等于capacity字节的数据
     */
    public byte[] takeChunk() throws LwsException {
        // Returns null while fewer than capacity bytes are in; at capacity the buffer is flipped
        // so Utils.toArray reads from 0 up to the former write position.
        if (buffer.position() < capacity) {
            return null;
        } else {
            ((Buffer) buffer).flip();
            return Utils.toArray(buffer); // m = toArray (the remaining bytes as an array)
        }
    }

    public void append(byte[] chunk) throws LwsException {
        if (chunk != null) {
            // ByteBuffer.put throws BufferOverflowException when the chunk exceeds the remaining
            // space, so appended sizes must add up to capacity.
            buffer.put(chunk);
        } else {
            throw new LwsException("chunk body can't be empty");
        }
    }
}
