/*
 * Gathers bytes into an array whose length is the capacity given to the constructor. putByte
 * writes at the inherited position and then advances it, and toByteArray copies through copyValues
 * into a new array of totalSize() bytes.
 */
package unnamed;

import android.annotation.NonNull;

/**
 * Collects bytes into a fixed-size array.
 */
public final class ByteArrayBuffer extends ArrayBufferBase<byte[]> {
    public final @NonNull byte[] buffer;

    public ByteArrayBuffer(int capacity) {
        super(capacity);
        this.buffer = new byte[capacity];
    }

    public final void putByte(byte b) {
        // A write once position reaches capacity throws ArrayIndexOutOfBoundsException from the
        // array access.
        this.buffer[this.position++] = b;
    }

    public int lengthOf(@NonNull byte[] buf) {
        @NonNull byte[] s = buf;
        s.getClass();
        return s.length;
    }

    @NonNull
    public final byte[] toByteArray() {
        byte[] b = this.buffer;

        byte[] result = new byte[totalSize()];
        copyValues(b, result);
        return (byte[]) result;
    }

    @Override
    public int sizeOf(byte[] buf) {
        byte[] s = buf;
        s.getClass();
        return s.length;
    }
}
