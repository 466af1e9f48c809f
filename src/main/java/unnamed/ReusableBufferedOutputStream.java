/*
 * Buffered output stream that can be pointed at a new target after it is closed, so its buffer is
 * reused. close marks the stream closed, flushes, then closes the target, keeping the first
 * failure and rethrowing it only after both steps have run. reset may only follow close; it swaps
 * the target, discards buffered bytes and reopens the stream.
 */
package unnamed;

import com.google.common.base.Preconditions;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ReusableBufferedOutputStream extends BufferedOutputStream {
    public boolean closed;

    public ReusableBufferedOutputStream(OutputStream out) {
        super(out);
    }

    public void reset(OutputStream out) {
        // Throws IllegalStateException unless close has run since construction or the last reset.
        Preconditions.checkState(closed);
        this.out = out;
        count = 0;
        closed = false;
    }

    @Override
    public void close() throws IOException {
        closed = true;
        Throwable caughtException = null;

        try {
            flush();
        } catch (Throwable t) {
            caughtException = t;
        }

        try {
            out.close();
        } catch (Throwable t) {
            if (caughtException == null) {
                caughtException = t;
            }
        }

        if (caughtException != null) {
            Assertions.sneakyThrow(caughtException);
            throw null;
        }
    }

    public ReusableBufferedOutputStream(OutputStream out, int size) {
        super(out, size);
    }

    /**
     * The extra int arguments are not used; only the target and buffer size reach the superclass.
     */
    public ReusableBufferedOutputStream(OutputStream out, int size, int extra) {
        super(out, size);
    }

    public ReusableBufferedOutputStream(OutputStream out, int size, int extra, int extra2) {
        super(out, size);
    }
}
