package unnamed;

import java.nio.ByteBuffer;

/**
 * Reads a boolean flag of a record from a binding buffer: one byte, any nonzero byte is true.
 */
public final class FfiReadFlag {

    private FfiReadFlag() {
    }

    public static boolean read(ByteBuffer buf, Object booleanConverter) {
        return buf.get() != 0;
    }
}
