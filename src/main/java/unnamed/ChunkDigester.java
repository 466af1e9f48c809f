/*
 * Exposes a length and feeds an offset and size range into given message digests.
 */
package unnamed;

import java.io.IOException;
import java.security.MessageDigest;

public interface ChunkDigester {
    long getLength();

    void updateDigests(MessageDigest[] digests, long offset, int size) throws IOException;
}
