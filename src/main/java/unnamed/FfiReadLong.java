package unnamed;

import java.nio.ByteBuffer;

/**
 * Reads the next field of a record from a binding buffer. Called with the long converter first,
 * it reads an i64 (eight bytes, big-endian); called with the buffer first and the boolean
 * converter, it reads a boolean (one byte, nonzero is true).
 */
public final class FfiReadLong {

    private FfiReadLong() {
    }

    public static long readLong(Object converter, ByteBuffer buf) {
        return buf.getLong();
    }

    public static boolean readLong(ByteBuffer buf, Object booleanConverter) {
        return buf.get() != 0;
    }

    public static boolean read(ByteBuffer buf, Object booleanConverter) {
        return buf.get() != 0;
    }

    public static boolean readBoolean(ByteBuffer buf, Object booleanConverter) {
        return buf.get() != 0;
    }
}
