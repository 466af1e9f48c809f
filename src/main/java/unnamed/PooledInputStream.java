/*
 * Wraps an InputStream in a reusable object drawn from a shared pool and remembers the last
 * IOException thrown by a read or skip, which getException returns later. The expected order is
 * obtain, use, then recycle; after recycle the wrapper has no stream until it is handed out again.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Queue;

public final class PooledInputStream extends InputStream {
    @GuardedBy("POOL")
    public static final Queue<PooledInputStream> pool = new ArrayDeque<>(0);

    public IOException exception;
    public InputStream stream;

    @NonNull
    public static PooledInputStream obtain(@NonNull InputStream stream) {
        PooledInputStream pooledStream;
        synchronized (pool) {
            pooledStream = pool.poll();
        }
        // Construction happens outside the lock; an empty pool simply yields a new wrapper.
        if (pooledStream == null) {
            pooledStream = new PooledInputStream(0);
        }

        pooledStream.stream = stream;

        return pooledStream;
    }

    public static void clearPool() {
        synchronized (pool) {
            while (!pool.isEmpty()) {
                pool.remove();
            }
        }
    }

    public PooledInputStream() {
        // Do nothing.
    }

    public PooledInputStream(int ignored) {
    }

    public void setStream(@NonNull InputStream stream) {
        this.stream = stream;
    }

    @Override
    public int available() throws IOException {
        return stream.available();
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    @Nullable
    public IOException getException() {
        return exception;
    }

    /**
     * Both fields are cleared before the wrapper re-enters the pool, so no old exception leaks to
     * the next user; until obtain or setStream sets a stream, any delegating call throws
     * NullPointerException.
     */
    public void recycle() {
        exception = null;
        stream = null;
        synchronized (pool) {
            pool.offer(this);
        }
    }

    @Override
    public void mark(int readLimit) {
        stream.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public int read() throws IOException {
        try {
            return stream.read();
        } catch (IOException e) {
            // Only read and skip record failures; available, close, mark and reset pass exceptions
            // through unrecorded, and a later failure overwrites an earlier one.
            exception = e;
            throw e;
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        stream.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        try {
            return stream.skip(byteCount);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] b) throws IOException {
        try {
            return stream.read(b);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        try {
            return stream.read(b, off, len);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }
}
