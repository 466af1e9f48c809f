package unnamed;

import java.nio.ByteBuffer;

/**
 * Reads one boolean field of a record from a binding buffer: one byte, any nonzero byte is true.
 * The converter argument is the boolean converter handed to the record reader.
 */
public final class FlagReader {

    private FlagReader() {
    }

    public static boolean read(ByteBuffer buf, Object booleanConverter) {
        return buf.get() != 0;
    }

    public static boolean read(Object booleanConverter, ByteBuffer buf) {
        return buf.get() != 0;
    }

    public static boolean readBoolean(Object booleanConverter, ByteBuffer buf) {
        return buf.get() != 0;
    }
}
