/*
 * Wraps a stream and reports end of stream once a fixed byte budget is used up, counting only
 * bytes the wrapped stream actually returns; close is passed straight through.
 */
package com.obtaren.qwnote.webview;

import java.io.IOException;
import java.io.InputStream;

import android.annotation.NonNull;

public final class LimitedInputStream extends InputStream {

    @NonNull
    private final InputStream delegate;
    private long remaining;

    public LimitedInputStream(@NonNull InputStream delegate, long limit) {
        super();
        delegate.getClass();
        this.delegate = delegate;
        // A negative limit becomes 0, so every read returns -1 at once.
        if (limit < 0) {
            limit = 0;
        }
        this.remaining = limit;
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public int read(@NonNull byte[] buffer, int offset, int len) throws IOException {
        buffer.getClass();
        long remaining = this.remaining;
        if (remaining == 0) {
            return -1;
        }
        // The cast cannot overflow because the minimum never exceeds len. Example: with 10 bytes
        // left and len 4096, the delegate is asked for only 10; a delegate result of -1 leaves the
        // budget unchanged.
        int read = this.delegate.read(buffer, offset, (int) Math.min((long) len, remaining));
        if (read > 0) {
            this.remaining -= read;
        }
        return read;
    }

    @Override
    public int read() throws IOException {
        if (this.remaining == 0) {
            return -1;
        }
        int read = this.delegate.read();
        if (read >= 0) {
            this.remaining += -1;
        }
        return read;
    }
}
