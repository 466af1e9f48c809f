/*
 * Input stream over an HTTP response that passes reads and available() to the wrapped stream and
 * ties closing to the connection's lifetime.
 */
package unnamed;

import android.annotation.NonNull;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class HttpInputStream extends InputStream {

    @NonNull
    public final InputStream wrapped;

    @NonNull
    public final HttpURLConnection connection;

    public HttpInputStream(@NonNull InputStream wrapped,
                    @NonNull HttpURLConnection connection) {
        this.wrapped = wrapped;
        this.connection = connection;
    }

    @Override
    public int available() throws IOException {
        return this.wrapped.available();
    }

    /**
     * The finally block disconnects the connection even when closing the wrapped stream throws, so
     * the connection is released either way.
     */
    @Override
    public void close() throws IOException {
        try {
            this.wrapped.close();
        } finally {
            this.connection.disconnect();
        }
    }

    @Override
    public int read(@NonNull byte[] buffer, int offset, int length) throws IOException {
        return this.wrapped.read(buffer, offset, length);
    }

    @Override
    public int read() throws IOException {
        return this.wrapped.read();
    }

}
