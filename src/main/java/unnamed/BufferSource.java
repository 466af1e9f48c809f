/*
 * Declares a closeable byte source that reads into an okio Buffer and exposes the Timeout that
 * governs its reads.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

import okio.Buffer;
import okio.Timeout;

public interface BufferSource extends Closeable {
    @Override
    void close() throws IOException;

    long read(Buffer sink, long byteCount) throws IOException;

    Timeout timeout();
}
