/*
 * ResponseBody holding the length, optional content type and source fixed at construction.
 */
package unnamed;

import javax.annotation.Nullable;

import okhttp3.ResponseBody;

public final class RealResponseBody extends ResponseBody {
    public final long contentLength;
    @Nullable
    public final String contentType;
    public final ji0 source;

    public RealResponseBody(@Nullable String contentType, long contentLength, ji0 source) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override
    public long o() {
        return this.contentLength;
    }

    @Override
    public MediaType2 s() {
        String str = this.contentType;
        if (str != null) {
            return MediaType2.parse(str);
        }
        return null;
    }

    @Override
    public ji0 A() {
        return this.source;
    }
}
