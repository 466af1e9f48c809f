package unnamed;

import java.nio.ByteBuffer;

/**
 * Reads one boolean field of a record from a binding buffer. A boolean crosses as one byte and
 * any nonzero byte is true. The converter argument is the boolean converter the record reader
 * holds; the byte format is the same whichever one is passed, so either argument order works.
 */
public class BooleanReader {

    protected BooleanReader() {
    }

    public static boolean read(Object converter, ByteBuffer buf) {
        return buf.get() != 0;
    }

    public static boolean read(ByteBuffer buf, Object converter) {
        return buf.get() != 0;
    }

    public static boolean readBoolean(Object converter, ByteBuffer buf) {
        return buf.get() != 0;
    }

    public static boolean readBoolean(ByteBuffer buf, Object converter) {
        return buf.get() != 0;
    }

    public static boolean readWith(Object converter, ByteBuffer buf) {
        return buf.get() != 0;
    }
}
