/*
 * Performs one GET per fetch call over HttpURLConnection, following redirects and copying the
 * caller's headers onto the request. It returns the status, content type, Content-Disposition,
 * length and a body stream wrapped together with the connection, using the error body for non-2xx
 * responses. An I/O failure once the connection is opened causes a disconnect before the exception
 * is rethrown.
 */
package cn.dalrinia.mobile.android.base.download;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.HttpFetcher;
import unnamed.HttpInputStream;
import unnamed.HttpResponseStream;
import android.annotation.NonNull;

/** HttpURLConnection adapter for download requests. */
public final class HttpUrlConnectionTransport implements HttpFetcher {
    public final int connectTimeoutMs;
    public final int readTimeoutMs;

    public HttpUrlConnectionTransport() {
        // Defaults: 15 seconds to connect and 30 seconds between reads.
        this(15_000, 30_000);
    }

    public HttpUrlConnectionTransport(int connectTimeoutMs, int readTimeoutMs) {
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
    }

    public HttpUrlConnectionTransport(int connectTimeoutMs, int readTimeoutMs, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask restores the default connect timeout and bit 2 the default read timeout.
        this((mask & 1) != 0 ? 15_000 : connectTimeoutMs, (mask & 2) != 0 ? 30_000 : readTimeoutMs);
    }

    @NonNull
    @Override
    public HttpResponseStream fetch(@NonNull String url, @NonNull Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(connectTimeoutMs);
        connection.setReadTimeout(readTimeoutMs);
        connection.setRequestMethod("GET");
        connection.setInstanceFollowRedirects(true);
        for (java.util.Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        try {
            // getResponseCode sends the request and waits for the headers, so most network errors
            // surface here.
            int statusCode = connection.getResponseCode();
            InputStream rawInputStream;
            if (200 <= statusCode && statusCode < 300) {
                rawInputStream = connection.getInputStream();
            } else {
                // Non-2xx bodies come from the error stream, which can be null when the server
                // sent none; an empty stream is used instead so callers always receive a readable
                // body.
                rawInputStream = connection.getErrorStream();
                if (rawInputStream == null) {
                    rawInputStream = new EmptyInputStream();
                }
            }
            // The Content-Length read is -1 when the header is missing or not a number.
            return new HttpResponseStream(
                    statusCode,
                    connection.getContentType(),
                    connection.getHeaderField("Content-Disposition"),
                    connection.getHeaderFieldLong("Content-Length", -1L),
                    new HttpInputStream(
                            Objects.requireNonNull(rawInputStream),
                            connection));
        } catch (IOException failure) {
            // Disconnects here because no response object will carry the connection back to the
            // caller.
            connection.disconnect();
            throw failure;
        }
    }

}
