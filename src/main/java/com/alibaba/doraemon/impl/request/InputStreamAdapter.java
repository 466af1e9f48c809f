package com.alibaba.doraemon.impl.request;

import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStreamProvider over one stream at a time: each open() closes the stream it gave before and
 * opens a fresh one (openInternal); close() closes the current one.
 */
public abstract class InputStreamAdapter implements InputStreamProvider {

    private InputStream stream;

    public abstract InputStream openInternal() throws IOException;

    @Override
    public InputStream open() throws IOException {
        close();
        stream = openInternal();
        return stream;
    }

    @Override
    public void close() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
                // already unusable
            }
            stream = null;
        }
    }
}
