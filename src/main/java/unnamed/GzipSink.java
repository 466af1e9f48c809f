/*
 * Writes a gzip stream: the constructor emits the header, each write updates a CRC32 over the
 * uncompressed bytes and passes them on for raw deflate compression into the wrapped sink, and
 * close finishes compression, appends the CRC and input-size footer, and releases resources.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import okio.Buffer;
import okio.Timeout;

public final class GzipSink implements inb {
  public final ii0 sink;
  public final Deflater deflater;
  public final w03 deflaterSink;
  public boolean closed;
  public final CRC32 crc = new CRC32();

  public GzipSink(inb sink) {
    if (sink == null) {
      Preconditions2.fail("sink == null");
      throw null;
    }
    // nowrap yields raw deflate data without a zlib header or checksum, since gzip supplies its
    // own header and trailer.
    this.deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true /* No wrap */);
    this.sink = yv8.c(sink);
    this.deflaterSink = new w03(this.sink, deflater);
    // The header must precede any compressed data, so it is written here before any write can
    // happen.
    writeHeader();
  }

  /**
   * Returns the deflater used to compress the body.
   */
  public final Deflater deflater() {
    return deflater;
  }

  /**
   * Negative counts go to Preconditions2.fail and zero is a no-op; otherwise the CRC is updated
   * from source before deflaterSink.j3 is given the same bytes.
   */
  @Override public void j3(Buffer source, long byteCount) throws IOException {
    if (byteCount < 0) {
      Preconditions2.fail("byteCount < 0: " + byteCount);
      return;
    }
    if (byteCount == 0) return;

    updateCrc(source, byteCount);
    deflaterSink.j3(source, byteCount);
  }

  @Override public void flush() throws IOException {
    deflaterSink.flush();
  }

  @Override public Timeout timeout() {
    return sink.timeout();
  }

  @Override public void close() throws IOException {
    if (closed) return;

    // Each cleanup step runs even when an earlier one failed; only the first Throwable is kept and
    // passed to o8d.f after closed is set, so a second close returns at once.
    Throwable thrown = null;
    try {
      deflaterSink.f();
      writeFooter();
    } catch (Throwable e) {
      thrown = e;
    }

    try {
      deflater.end();
    } catch (Throwable e) {
      if (thrown == null) thrown = e;
    }

    try {
      sink.close();
    } catch (Throwable e) {
      if (thrown == null) thrown = e;
    }
    closed = true;

    if (thrown != null) {
      o8d.f(thrown);
      throw null;
    }
  }

  public final void writeHeader() {
    Buffer buffer = sink.C0();
    buffer.I2(0x1f8b); // Two-byte GZIP ID.
    buffer.o2(0x08); // GZIP compression method == deflate.
    buffer.o2(0x0);  // Bit flags: no flags set.
    buffer.C2(0x0);  // Zero MTIME.
    buffer.o2(0x0);  // Zero extra flags.
    buffer.o2(0x0);  // Operating system.
  }

  public final void writeFooter() throws IOException {
    // Casting to int keeps the low 32 bits, matching the gzip trailer's CRC32 and input size
    // modulo 2^32, e.g. 4294967297 bytes read gives 1.
    sink.a2((int) crc.getValue());
    sink.a2((int) deflater.getBytesRead());
  }

  /** Updates {@code crc} with the first {@code byteCount} bytes of {@code buffer}. */
  public final void updateCrc(Buffer buffer, long byteCount) {
    // Walks the segment chain from buffer.a without consuming it, e.g. byteCount 10 with 6
    // readable bytes in the first segment updates 6, then 4 from the next.
    for (BufferSegment head = buffer.a;
         byteCount > 0;
         head = head.next) {
      int segmentLength = (int) Math.min(byteCount, head.limit - head.pos);
      crc.update(head.data, head.pos, segmentLength);
      byteCount -= segmentLength;
    }
  }
}
