/*
 * Wraps a stream so reads stop after a fixed byte count, letting the unpacker treat one body as
 * its whole input. Both read methods return -1 once the count is used up, and bulk reads are
 * capped at what remains.
 */
package com.selrovel.idl.msgpacklite.unpacker;

import java.io.IOException;
import java.io.InputStream;

/**
 * The input a MessageReader reads from: the given stream, of which at most length bytes are read.
 */
public class StreamInput extends InputStream {
    private final InputStream in;
    private int remaining;

    public StreamInput(InputStream in, int length) {
        this.in = in;
        this.remaining = length;
    }

    @Override
    public int read() throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        int b = in.read();
        if (b >= 0) {
            remaining--;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        // With 3 bytes remaining and count 10, only 3 bytes are requested.
        int n = in.read(buffer, offset, Math.min(count, remaining));
        if (n > 0) {
            remaining -= n;
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
