/*
 * Turns primitive values and byte sources into single-byte calls on writeRawByte, the one method
 * subclasses must supply. Fixed-width values are first encoded little-endian into the shared
 * 8-byte buffer and then copied out by flushBuffer. Arrays, ranges and heap ByteBuffers go through
 * writeRange. Every builder method returns this, so calls chain on one writer.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Objects;

@ExperimentalMarker7
public abstract class ByteWriter extends AbstractSink {
    // Scratch buffer for little-endian primitive writes.
    public final ByteBuffer buffer = ByteBuffer.allocate(8)
            .order(ByteOrder.LITTLE_ENDIAN);

    public ByteWriter() {
        super(0);
    }

    @BuilderMethod
    @Override
    public ChainedBinaryWriter writeInt(int value) {
        // putInt fills bytes 0 to 3 because flushBuffer clears the buffer after each write;
        // writing 1 emits 01 00 00 00 in that order.
        this.buffer.putInt(value);
        return this.flushBuffer(4);
    }

    @BuilderMethod
    @Override
    public ChainedBinaryWriter writeLong(long value) {
        this.buffer.putLong(value);
        return this.flushBuffer(8);
    }

    @BuilderMethod
    @Override
    public ChainedBinaryWriter writeShort(short value) {
        this.buffer.putShort(value);
        return this.flushBuffer(2);
    }

    @BuilderMethod
    @Override
    public ChainedBinaryWriter writeSingleByte(byte value) {
        this.writeRawByte(value);
        return this;
    }

    @BuilderMethod
    @Override
    public ChainedBinaryWriter writeBytes(byte[] bytes) {
        Objects.requireNonNull(bytes);
        this.writeArray(bytes);
        return this;
    }

    @BuilderMethod
    @Override
    public ChainedBinaryWriter writeChar(char value) {
        this.buffer.putChar(value);
        return this.flushBuffer(2);
    }

    @BuilderMethod
    @Override
    public ChainedBinaryWriter writeBytesRange(byte[] bytes, int offset, int length) {
        int from = offset;
        int to = from + length;
        // The whole range is checked against the array length before any byte is written.
        Preconditions7.checkFromToIndex(from, to, bytes.length);
        this.writeRange(bytes, offset, length);
        return this;
    }

    @BuilderMethod
    @Override
    public ChainedBinaryWriter writeByteBuffer(ByteBuffer bytes) {
        this.writeFromBuffer(bytes);
        return this;
    }

    @BuilderMethod
    public final ChainedBinaryWriter flushBuffer(int count) {
        try {
            byte[] array = this.buffer.array();
            this.writeRange(array, 0, count);
        } finally {
            this.buffer.clear();
        }
        return this;
    }

    public void writeFromBuffer(ByteBuffer bytes) {
        // Heap buffers are copied straight from their backing array, starting at arrayOffset plus
        // position; with arrayOffset 4, position 2 and limit 10 this writes array indices 6 to 13.
        // Read-only and direct buffers report no array and use the byte loop, where get advances
        // the position itself.
        if (bytes.hasArray()) {
            byte[] array = bytes.array();
            int arrayOffset = bytes.arrayOffset();
            int offset = arrayOffset + bytes.position();
            int length = bytes.remaining();
            this.writeRange(array, offset, length);
            // Marks the copied bytes as consumed, the same end state the byte loop reaches.
            bytes.position(bytes.limit());
            return;
        }
        int remaining = bytes.remaining();
        while (remaining > 0) {
            byte b = bytes.get();
            this.writeRawByte(b);
            remaining--;
        }
    }

    public abstract void writeRawByte(byte b);

    public void writeArray(byte[] bytes) {
        writeRange(bytes, 0, bytes.length);
    }

    public void writeRange(byte[] bytes, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            byte b = bytes[i];
            this.writeRawByte(b);
        }
    }

}
