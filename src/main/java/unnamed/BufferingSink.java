/*
 * Wraps an OutputSink with an in-memory okio Buffer so typed writes collect locally and reach the
 * sink in batches. Most write methods check the closed flag, append to the buffer, then call
 * emitCompleteSegments. That method passes the count from the buffer's h() to sink.write when it
 * is positive and leaves the rest buffered. emit, flush and close instead pass the count held in
 * the buffer's b field, and flush and close also flush or close the sink itself. Once close has
 * set the flag, the write methods that check it go to Failures.fail.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.ByteString;
import okio.Timeout;

public final class BufferingSink implements BufferedOutput {
    /**
     * Staging area shared by the write methods and the OutputStream view; being public and
     * returned by buffer(), it can also be read or appended to directly.
     */
    public final Buffer buffer = new Buffer();
    /**
     * Set only by close, even when the final write or the sink's close throws, so a repeated close
     * does nothing.
     */
    public boolean closed;
    /**
     * Downstream target; each batch of bytes leaves through its write method.
     */
    public final OutputSink sink;

    /**
     * A null source is rejected through NullPointerErrors.fail before the sink field is set.
     */
    public BufferingSink(OutputSink source) {
        if (source != null) {
            this.sink = source;
            return;
        }
        NullPointerErrors.fail("sink == null");
        throw null;
    }

    @Override
    public Buffer buffer() {
        return this.buffer;
    }

    @Override
    public BufferedOutput writeText(String text, int beginIndex, int endIndex) throws IOException {
        if (!this.closed) {
            this.buffer.writeUtf8(text, beginIndex, endIndex);
            return emitCompleteSegments();
        }
        Failures.fail("closed");
        return null;
    }

    @Override
    public BufferedOutput writeText(String text, int beginIndex, int endIndex, Charset charset) throws IOException {
        if (!this.closed) {
            this.buffer.writeString(text, beginIndex, endIndex, charset);
            return emitCompleteSegments();
        }
        Failures.fail("closed");
        return null;
    }


    /**
     * Pushes the count in the buffer's b field to the sink without flushing it; flush does the
     * same write and then also calls sink.flush.
     */
    @Override
    public BufferedOutput emit() throws IOException {
        if (!this.closed) {
            Buffer buffer = this.buffer;
            long j = buffer.b;
            if (j > 0) {
                this.sink.write(buffer, j);
            }
            return this;
        }
        Failures.fail("closed");
        return null;
    }

    /**
     * Pulls from source in reads of at most 8192 bytes until a read returns -1, forwarding after
     * each read, and returns the sum of the reads. For example, reads of 8192, then 1808, then -1
     * return 10000. A null source goes to IllegalArgumentErrors.fail.
     */
    @Override
    public long drainFrom(BufferSource source) throws IOException {
        if (source != null) {
            long totalRead = 0L;
            while (true) {
                long bytesRead = source.read(this.buffer, 8192);
                if (bytesRead == -1) {
                    return totalRead;
                }
                totalRead += bytesRead;
                emitCompleteSegments();
            }
        } else {
            IllegalArgumentErrors.fail("source == null");
            return 0L;
        }
    }

    @Override
    public BufferedOutput writeDecimal(long j) throws IOException {
        if (!this.closed) {
            this.buffer.s2(j);
            return emitCompleteSegments();
        }
        Failures.fail("closed");
        return null;
    }

    @Override
    public BufferedOutput writeDecimal(int i) throws IOException {
        if (!this.closed) {
            this.buffer.l3(i);
            return emitCompleteSegments();
        }
        Failures.fail("closed");
        return null;
    }

    @Override
    public BufferedOutput writeText(String str, Charset charset) throws IOException {
        if (!this.closed) {
            this.buffer.writeString(str, charset);
            return emitCompleteSegments();
        }
        Failures.fail("closed");
        return null;
    }

    /**
     * Batching step run after each write: only the count reported by the buffer's h() is
     * forwarded, so a zero count keeps every byte here until a later write, emit, flush or close.
     */
    @Override
    public BufferedOutput emitCompleteSegments() throws IOException {
        if (!this.closed) {
            long completeSegmentByteCount = this.buffer.h();
            if (completeSegmentByteCount > 0) {
                this.sink.write(this.buffer, completeSegmentByteCount);
            }
            return this;
        }
        Failures.fail("closed");
        return null;
    }

    @Override
    public BufferedOutput writeCodePoint(int i) throws IOException {
        if (!this.closed) {
            this.buffer.D2(i);
            return emitCompleteSegments();
        }
        Failures.fail("closed");
        return null;
    }

    /**
     * Tries both the final write and the sink's close even if the write fails, keeps the first
     * throwable, sets the flag, and only then rethrows through Rethrower.
     */
    @Override
    public void close() throws IOException {
        if (!this.closed) {
            Throwable unexpected = null;
            try {
                long j = this.buffer.b;
                if (j > 0) {
                    this.sink.write(this.buffer, j);
                }
            } catch (Throwable error) {
                unexpected = error;
            }

            try {
                this.sink.close();
            } catch (Throwable error2) {
                // A failure from the final write takes precedence over one from closing the sink.
                if (unexpected == null) {
                    unexpected = error2;
                }
            }

            // Set before the rethrow so a close that failed is not attempted again.
            this.closed = true;
            if (unexpected != null) {
                Rethrower.rethrow(unexpected);
                throw null;
            }
        }
    }

    /**
     * Writes the buffered count before flushing, so the sink's flush also covers data still staged
     * here.
     */
    @Override
    public void flush() throws IOException {
        if (!this.closed) {
            Buffer buffer = this.buffer;
            long j = buffer.b;
            if (j > 0) {
                this.sink.write(buffer, j);
            }
            this.sink.flush();
        } else {
            Failures.fail("closed");
        }
    }

    @Override
    public BufferedOutput writeText(String str) throws IOException {
        if (!this.closed) {
            this.buffer.writeUtf8(str);
            return emitCompleteSegments();
        }
        Failures.fail("closed");
        return null;
    }

    @Override
    public BufferedOutput writeCharacter(int i) throws IOException {
        if (!this.closed) {
            this.buffer.J2(i);
            return emitCompleteSegments();
        }
        Failures.fail("closed");
        return null;
    }

    @Override
    public boolean isOpen() {
        return !this.closed;
    }

    /**
     * Moves j bytes from the given buffer into this one through j3, then forwards them the way the
     * other writes do.
     */
    @Override
    public void write(Buffer buffer, long j) throws IOException {
        if (!this.closed) {
            this.buffer.j3(buffer, j);
            emitCompleteSegments();
            return;
        }
        Failures.fail("closed");
    }

    @Override
    public BufferedOutput writeHex(long j) throws IOException {
        if (!this.closed) {
            this.buffer.A2(j);
            return emitCompleteSegments();
        }
        Failures.fail("closed");
        return null;
    }

    /**
     * Keeps reading until exactly j bytes have come from bufferSource; a -1 before then goes to
     * EofThrower.throwEof. With j = 10, reads of 6 and then 4 bring j to 0 and return this sink.
     */
    @Override
    public BufferedOutput writeAllFrom(BufferSource bufferSource, long j) throws IOException {
        while (j > 0) {
            long bytesRead = bufferSource.read(this.buffer, j);
            if (bytesRead != -1) {
                j -= bytesRead;
                emitCompleteSegments();
            } else {
                EofThrower.throwEof();
                return null;
            }
        }
        return this;
    }

    @Override
    public BufferedOutput writeVarint(long j) throws IOException {
        if (!this.closed) {
            this.buffer.G2(j);
            return emitCompleteSegments();
        }
        Failures.fail("closed");
        return null;
    }


    /**
     * Exposes the same buffer and sink as a java.io.OutputStream. Its writes append to the shared
     * buffer and batch through emitCompleteSegments, and its close closes this sink.
     */
    @Override
    public OutputStream outputStream() {
        return new OutputStream() {
            @Override
            public void close() throws IOException {
                BufferingSink.this.close();
            }

            @Override
            public void flush() throws IOException {
                // On a closed sink this flush is skipped, so flushing the stream after close does
                // nothing instead of reaching Failures.fail.
                if (!BufferingSink.this.closed) {
                    BufferingSink.this.flush();
                }
            }

            @Override
            public String toString() {
                return BufferingSink.this + ".outputStream()";
            }

            @Override
            public void write(int b) throws IOException {
                if (!BufferingSink.this.closed) {
                    BufferingSink.this.buffer.o2((byte) b);
                    BufferingSink.this.emitCompleteSegments();
                    return;
                }
                // The stream reports a closed sink through IOErrors rather than Failures.
                IOErrors.fail("closed");
            }

            @Override
            public void write(byte[] data, int offset, int byteCount) throws IOException {
                if (!BufferingSink.this.closed) {
                    BufferingSink.this.buffer.c2(data, offset, byteCount);
                    BufferingSink.this.emitCompleteSegments();
                    return;
                }
                IOErrors.fail("closed");
            }
        };
    }

    /**
     * There is no timeout of its own; the wrapped sink's is returned.
     */
    @Override
    public Timeout timeout() {
        return this.sink.timeout();
    }

    @Override
    public String toString() {
        return "buffer(" + this.sink + ")";
    }

    /**
     * Returns the count that the buffer's write reports for the ByteBuffer, after forwarding.
     */
    @Override
    public int write(ByteBuffer source) throws IOException {
        if (!this.closed) {
            int byteCount = this.buffer.write(source);
            emitCompleteSegments();
            return byteCount;
        }
        Failures.fail("closed");
        return 0;
    }

    @Override
    public BufferedOutput writeByte(int i) throws IOException {
        if (!this.closed) {
            this.buffer.o2(i);
            return emitCompleteSegments();
        }
        Failures.fail("closed");
        return null;
    }

    @Override
    public BufferedOutput writeInt(int i) throws IOException {
        if (!this.closed) {
            this.buffer.C2(i);
            return emitCompleteSegments();
        }
        Failures.fail("closed");
        return null;
    }

    @Override
    public BufferedOutput writeLong(long j) throws IOException {
        if (!this.closed) {
            this.buffer.F2(j);
            return emitCompleteSegments();
        }
        Failures.fail("closed");
        return null;
    }

    @Override
    public BufferedOutput writeShort(int i) throws IOException {
        if (!this.closed) {
            this.buffer.I2(i);
            return emitCompleteSegments();
        }
        Failures.fail("closed");
        return null;
    }

    @Override
    public BufferedOutput write(ByteString byteString) throws IOException {
        if (!this.closed) {
            this.buffer.U1(byteString);
            return emitCompleteSegments();
        }
        Failures.fail("closed");
        return null;
    }

    @Override
    public BufferedOutput write(byte[] bArr, int i, int i2) throws IOException {
        if (!this.closed) {
            this.buffer.c2(bArr, i, i2);
            return emitCompleteSegments();
        }
        Failures.fail("closed");
        return null;
    }

    @Override
    public BufferedOutput write(byte[] bArr) throws IOException {
        if (!this.closed) {
            this.buffer.X1(bArr);
            return emitCompleteSegments();
        }
        Failures.fail("closed");
        return null;
    }
}
