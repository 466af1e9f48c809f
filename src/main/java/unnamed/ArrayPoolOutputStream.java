/*
 * Buffers writes to a wrapped stream in a byte array borrowed from an ObjectCache, and returns the
 * array to the cache on close. Writes fill buf from pos, and whenever buf fills it is written to
 * out and pos resets to 0; a large write that finds buf empty skips it. close flushes, closes out,
 * then releases the buffer, each step behind a finally so the array goes back even if flushing or
 * closing throws. After releaseBuffer, buf is null, so no write may follow close.
 */
package unnamed;

import android.annotation.NonNull;
import java.io.IOException;
import java.io.OutputStream;

public final class ArrayPoolOutputStream extends OutputStream {
    @NonNull
    public final OutputStream out;

    public ObjectCache pool;

    public byte[] buf;

    /**
     * Number of bytes in buf not yet written to out, kept between 0 and buf.length.
     */
    public int pos;

    @Mode
    public ArrayPoolOutputStream(@NonNull OutputStream outputStream, ObjectCache objectCache, int arraySize) {
        this.out = outputStream;
        this.pool = objectCache;
        // The write logic uses buf.length, not arraySize, so it works with whatever array the
        // cache returns.
        this.buf = objectCache.get(arraySize, byte[].class);
    }

    public ArrayPoolOutputStream(@NonNull OutputStream out, @NonNull ObjectCache pool) {
        // The default buffer size is 64 KiB, which is 65536 bytes.
        this(out, pool, 64 * 1024);
    }

    public final void releaseBuffer() {
        if (buf != null) {
            pool.put(buf);
            buf = null;
        }
    }

    @Override
    public void close() throws IOException {
        try {
            flush();
        } finally {
            try {
                out.close();
            } finally {
                releaseBuffer();
            }
        }
    }

    public final void flushIfFull() throws IOException {
        if (pos == buf.length) {
            flushBuffer();
        }
    }

    public final void flushBuffer() throws IOException {
        if (pos > 0) {
            out.write(buf, 0, pos);
            pos = 0;
        }
    }




    @Override
    public void write(@NonNull byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }
    @Override
    public void write(@NonNull byte[] buffer, int offset, int length) throws IOException {
        int count = 0;
        do {
            int remain = length - count;
            int index = offset + count;
            // Example with a 65536-byte buf: if buf is empty and 100000 bytes remain, all go to
            // out in one call. With pos at 10, 65526 bytes are copied first, buf is flushed, and
            // the last 34474 are then buffered.
            if (pos == 0 && remain >= buf.length) {
                out.write(buffer, index, remain);
                return;
            }

            int copy = Math.min(remain, buf.length - pos);
            System.arraycopy(buffer, index, buf, pos, copy);
            pos += copy;
            count += copy;
            flushIfFull();
        } while (count < length);
    }
    @Override
    public void write(int b) throws IOException {
        // flushIfFull runs after every write, so pos stays below buf.length and this index stays
        // in range.
        buf[pos++] = (byte) b;
        flushIfFull();
    }

    @Override
    public void flush() throws IOException {
        // Buffered bytes are pushed before out is flushed, so out receives them in write order.
        flushBuffer();
        out.flush();
    }
}
