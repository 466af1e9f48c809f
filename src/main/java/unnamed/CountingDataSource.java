/*
 * Media3 DataSource wrapper that forwards every call to an upstream source and adds up the bytes
 * each read returns. open also stores the request URI and the upstream's response headers.
 * getRequestUri and getRequestHeaders return those values from the last open, while getUri and
 * getResponseHeaders ask upstream each time. The byte count runs across opens until resetBytesRead
 * is called.
 */
package unnamed;

import android.annotation.Nullable;
import android.net.Uri;

import androidx.annotation.Keep;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@Keep
public final class CountingDataSource implements DataSource {
    public long bytesRead;
    public Map<String, List<String>> responseHeaders;
    public Uri uri;
    public final DataSource upstream;

    public CountingDataSource(DataSource dataSource) {
        dataSource.getClass();
        this.upstream = dataSource;
        // Starting with Uri.EMPTY and an empty map gives getRequestUri and getRequestHeaders
        // values before the first open.
        this.uri = Uri.EMPTY;
        this.responseHeaders = Collections.EMPTY_MAP;
    }

    @Override // androidx.media3.datasource.DataSource
    public long open(DataSpec dataSpec) throws IOException {
        this.uri = dataSpec.uri;
        this.responseHeaders = Collections.EMPTY_MAP;
        // The finally block runs even when upstream open throws, so the resolved URI and headers
        // of a failed request are still stored; the URI stays as dataSpec.uri if upstream reports
        // none.
        try {
            return this.upstream.open(dataSpec);
        } finally {
            Uri uri = this.upstream.getUri();
            if (uri != null) {
                this.uri = uri;
            }
            this.responseHeaders = this.upstream.getResponseHeaders();
        }
    }

    @Override // androidx.media3.datasource.DataSource
    public void close() throws IOException {
        this.upstream.close();
    }

    @Override // androidx.media3.datasource.DataSource
    public void addTransferListener(TransferListener transferListener) {
        transferListener.getClass();
        this.upstream.addTransferListener(transferListener);
    }

    @Override // androidx.media3.datasource.DataSource
    public Map<String, List<String>> getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override // androidx.media3.datasource.DataSource
    @Nullable
    public Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int count = this.upstream.read(buffer, offset, length);
        // -1 marks end of input and is not counted; for example, reads returning 4096, 1000 and -1
        // leave bytesRead at 5096.
        if (count != -1) {
            this.bytesRead += (long) count;
        }
        return count;
    }

    public final long getBytesRead() {
        return this.bytesRead;
    }

    public final Uri getRequestUri() {
        return this.uri;
    }

    public final Map<String, List<String>> getRequestHeaders() {
        return this.responseHeaders;
    }

    public final void resetBytesRead() {
        this.bytesRead = 0L;
    }
}
