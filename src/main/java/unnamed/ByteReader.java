package unnamed;

import java.io.IOException;

@Keep3
public interface ByteReader {

    /**
     * Fills b from off with at most len bytes, matching InputStream.read's signature.
     */
    int read(byte[] b, int off, int len) throws IOException;
}
