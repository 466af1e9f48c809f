package unnamed;

import java.nio.ByteBuffer;

/**
 * Reads one boolean of a record from a binding buffer. A boolean crosses as one byte: any
 * nonzero byte is true. The converter argument is the boolean converter the record reader was
 * handed; the byte format is the same whichever converter is passed.
 */
public final class FfiReadBoolean {

    private FfiReadBoolean() {
    }

    public static boolean read(Object converter, ByteBuffer buf) {
        return buf.get() != 0;
    }

    public static boolean read(ByteBuffer buf, Object converter) {
        return buf.get() != 0;
    }

    public static boolean readBoolean(Object converter, ByteBuffer buf) {
        return read(converter, buf);
    }
}
