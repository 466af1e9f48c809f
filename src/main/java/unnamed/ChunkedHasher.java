/*
 * Buffers bytes written through the sink methods and hands them to a subclass one fixed-size chunk
 * at a time, in a little-endian ByteBuffer. Each put writes into the buffer and flushes whole
 * chunks once fewer than 8 bytes of space remain. Inputs too large for the free space are hashed
 * chunk by chunk straight from the caller's buffer. hash() flushes, zero-pads any tail to one full
 * chunk and then takes the result from makeHash. processChunk must advance the position of the
 * buffer it is given, or the flush loops never end.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.hash.HashCode;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@ExperimentalMarker7
public abstract class ChunkedHasher extends AbstractSink {
  public final ByteBuffer buffer;
  public final int bufferSize;
  public final int chunkSize;

  public ChunkedHasher(int chunkSize) {
    this(chunkSize, chunkSize);
  }

  public ChunkedHasher(int chunkSize, int bufferSize) {
    super(0);

    // The buffer size must be a whole number of chunks, so a full buffer flushes to empty.
    Preconditions.checkArgument(bufferSize % chunkSize == 0);
    // 7 spare bytes let a trailing long be written past the buffer size
    this.buffer = ByteBuffer.allocate(bufferSize + 7).order(ByteOrder.LITTLE_ENDIAN);
    this.bufferSize = bufferSize;
    this.chunkSize = chunkSize;
  }

  public abstract void processChunk(ByteBuffer chunk);

  public abstract HashCode makeHash();

  @BuilderMethod
  @Override
  public final ByteSink putInt(int v) {
    buffer.putInt(v);
    flushIfNearlyFull();
    return this;
  }

  @BuilderMethod
  @Override
  public final ByteSink putLong(long v) {
    buffer.putLong(v);
    flushIfNearlyFull();
    return this;
  }

  @BuilderMethod
  @Override
  public final ByteSink putShort(short v) {
    buffer.putShort(v);
    flushIfNearlyFull();
    return this;
  }

  @BuilderMethod
  @Override
  public final ByteSink putByte(byte v) {
    buffer.put(v);
    flushIfNearlyFull();
    return this;
  }

  @BuilderMethod
  @Override
  public final ByteSink putChar(char v) {
    buffer.putChar(v);
    flushIfNearlyFull();
    return this;
  }

  @BuilderMethod
  @Override
  public final ByteSink putBytesRange(byte[] bytes, int off, int len) {
    ByteBuffer readBuffer = ByteBuffer.wrap(bytes, off, len).order(ByteOrder.LITTLE_ENDIAN);
    putBytesFromBuffer(readBuffer);
    return this;
  }

  @BuilderMethod
  @Override
  public final ByteSink putByteBuffer(ByteBuffer readBuffer) {
    ByteOrder initialOrder = readBuffer.order();
    try {
      readBuffer.order(ByteOrder.LITTLE_ENDIAN);
      putBytesFromBuffer(readBuffer);
    } finally {
      // The caller's byte order is restored even if processing throws.
      readBuffer.order(initialOrder);
    }
    return this;
  }

  @BuilderMethod
  public final ByteSink putBytesFromBuffer(ByteBuffer readBuffer) {

    // Input that fits in the free space, spare bytes included, is copied in whole.
    if (readBuffer.remaining() <= buffer.remaining()) {
      buffer.put(readBuffer);
      flushIfNearlyFull();
      return this;
    }

    // Top up the buffer, then hash whole chunks straight from the input
    int bytesFromBuffer = bufferSize - buffer.position();
    for (int i = 0; i < bytesFromBuffer; i++) {
      buffer.put(readBuffer.get());
    }

    flushFullChunks();

    // With chunkSize 8, bufferSize 8, 3 bytes buffered and 20 incoming: 5 bytes top up the buffer
    // and one chunk is flushed. One chunk of 8 is then hashed from the input, and the last 7 bytes
    // are stored.
    while (readBuffer.remaining() >= chunkSize) {
      processChunk(readBuffer);
    }

    buffer.put(readBuffer);

    return this;
  }

  @Override
  public final HashCode hash() {

    flushFullChunks();
    buffer.flip();
    if (buffer.remaining() > 0) {
      padAndProcessRemainder(buffer);
      ((Buffer) buffer).position(buffer.limit());
    }

    return makeHash();
  }

  public final void flushFullChunks() {
    buffer.flip();
    while (buffer.remaining() >= chunkSize) {
      processChunk(buffer);
    }
    buffer.compact();
  }

  public final void flushIfNearlyFull() {
    // Fewer than 8 free bytes means the next put, which can be as large as a long, might not fit.
    if (buffer.remaining() < 8) {
      flushFullChunks();
    }
  }

  public void padAndProcessRemainder(ByteBuffer bb) {
    // Zero-fill up to a full chunk
    bb.position(bb.limit());
    // Zero longs may run past chunkSize by up to 7 bytes, which the spare capacity absorbs.
    bb.limit(chunkSize + 7);
    while (bb.position() < chunkSize) {
      bb.putLong(0);
    }
    // Lowering the limit pulls the position back to chunkSize, so the flip yields exactly one
    // chunk. With chunkSize 16 and 5 tail bytes, the zero longs take the position to 13 and then
    // 21, and the chunk becomes bytes 0 to 16.
    bb.limit(chunkSize);
    bb.flip();
    processChunk(bb);
  }
}
