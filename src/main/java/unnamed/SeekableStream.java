/*
 * Closeable byte source that can seek to a long position and read one byte or into a buffer; each
 * call may throw IOException.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public interface SeekableStream extends Closeable {
    void seek(long p0) throws IOException;

    int read() throws IOException;

    int read(byte[] p0) throws IOException;

    @Override
    void close() throws IOException;
}
