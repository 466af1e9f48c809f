package unnamed;

import java.nio.ByteBuffer;

/**
 * Reads one boolean field of a record from a binding buffer, after the fields read before it.
 * A boolean crosses as one byte: any nonzero byte is true.
 */
public final class FfiReadInt {

    private FfiReadInt() {
    }

    public static boolean read(ByteBuffer buf, Object booleanConverter) {
        return buf.get() != 0;
    }

    public static boolean readBoolean(ByteBuffer buf, Object booleanConverter) {
        return buf.get() != 0;
    }
}
