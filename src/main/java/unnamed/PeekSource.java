/*
 * Read-ahead source that copies bytes out of the upstream's buffer from its own running position
 * without consuming them. When a read needs more data, it asks the upstream to fill the buffer. It
 * remembers the buffer's head segment and offset, and fails if those move, because that means the
 * upstream itself was read. Closing affects only this source.
 */
package unnamed;

import java.io.IOException;

import okio.Buffer;
import okio.Timeout;

public final class PeekSource implements BufferSource {
  public final BufferedInput upstream;
  public final Buffer buffer;

  /**
   * Head segment and its start offset as last seen; -1 offset while the buffer was empty.
   */
  public int expectedOffset;
  public BufferSegment expectedSegment;
  public long position;
  public boolean closed;

  public PeekSource(BufferedInput upstream) {
    this.upstream = upstream;
    this.buffer = upstream.bufferDeprecated();
    this.expectedSegment = buffer.head;
    this.expectedOffset = expectedSegment != null ? expectedSegment.pos : -1;
  }

  @Override public long read2(Buffer sink, long byteCount) throws IOException {
    if (byteCount < 0) {
      Preconditions2.fail("byteCount < 0: " + byteCount);
      return 0;
    }
    if (closed) {
      Failures.fail("closed");
      return 0;
    }
    // If the upstream consumed bytes, the head moved, and position would no longer point at the
    // right byte.
    if (expectedSegment != null
        && (expectedSegment != buffer.head || expectedOffset != buffer.head.pos)) {
      Failures.fail("Peek source is invalid because upstream source was used");
      return 0;
    }
    if (byteCount == 0) return 0;
    // Asks for at least one byte beyond what has been peeked; false means the upstream is
    // exhausted, reported as -1.
    if (!upstream.request(position + 1)) {
      return -1;
    }

    // If the buffer was empty at construction, the head is captured once data first arrives.
    if (expectedSegment == null && buffer.head != null) {
      expectedSegment = buffer.head;
      expectedOffset = buffer.head.pos;
    }

    // With buffer.size 100, position 40 and byteCount 200, 60 bytes are copied and position
    // becomes 100.
    long bytesToRead = Math.min(byteCount, buffer.size - position);
    buffer.copyTo(sink, position, bytesToRead);
    position += bytesToRead;
    return bytesToRead;
  }

  @Override public Timeout timeout() {
    return upstream.timeout();
  }

  @Override public void close() throws IOException {
    closed = true;
  }
}
