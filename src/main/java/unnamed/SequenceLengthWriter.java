package unnamed;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Iterator;

/**
 * Writes the element count of a sequence ahead of its elements, as the sequence converters' read
 * expects it: a signed 4-byte int in the buffer's order. Returns an iterator over the elements so
 * the caller writes each one after the count. Callers use whichever name they were written with.
 */
public final class SequenceLengthWriter {

    private SequenceLengthWriter() {
    }

    public static <T> Iterator<T> writeLength(Collection<T> value, ByteBuffer buf) {
        buf.putInt(value.size());
        return value.iterator();
    }

    public static <T> Iterator<T> write(Collection<T> value, ByteBuffer buf) {
        return writeLength(value, buf);
    }

    public static <T> Iterator<T> writeLengthAndIterate(Collection<T> value, ByteBuffer buf) {
        return writeLength(value, buf);
    }

    public static <T> Iterator<T> writeLengthPrefix(Collection<T> value, ByteBuffer buf) {
        return writeLength(value, buf);
    }

    public static <T> Iterator<T> writeSequenceLength(Collection<T> value, ByteBuffer buf) {
        return writeLength(value, buf);
    }

    public static <T> Iterator<T> writeSizeAndIterate(Collection<T> value, ByteBuffer buf) {
        return writeLength(value, buf);
    }
}
