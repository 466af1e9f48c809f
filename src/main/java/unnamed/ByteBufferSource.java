/*
 * Feeds any byte range of a fixed ByteBuffer into a set of message digests, and reports the
 * buffer's full capacity as its length.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class ByteBufferSource implements ChunkDigester {

  public final ByteBuffer buffer;

  public ByteBufferSource(ByteBuffer buffer) {
    this.buffer = buffer.slice();
  }

  @Override
  public final void updateDigests(MessageDigest[] digests, long start, int length)
      throws IOException {
    ByteBuffer chunk;
    // The shared buffer's position and limit are changed, so the lock keeps concurrent calls from
    // slicing each other's window. For example, start 10 and length 4 give a slice of bytes 10 to
    // 13, with its own position.
    synchronized (buffer) {
      ((Buffer) buffer).position((int) start);
      ((Buffer) buffer).limit((int) start + length);
      chunk = buffer.slice();
    }
    for (MessageDigest digest : digests) {
      ((Buffer) chunk).position(0);
      digest.update(chunk);
    }
  }

  @Override
  public final long getLength() {
    return buffer.capacity();
  }
}
