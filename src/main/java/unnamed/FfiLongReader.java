package unnamed;

import java.nio.ByteBuffer;

/**
 * Reads one i64 field of a record from a binding buffer: eight bytes, big-endian.
 */
public final class FfiLongReader {

    private FfiLongReader() {
    }

    public static long read(Object longConverter, ByteBuffer buf) {
        return buf.getLong();
    }
}
