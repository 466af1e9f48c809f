/*
 * Holds an HTTP-style response: a content stream, a headers map, a length and a content type, each
 * set through setters. close closes the stream and clears the field.
 */
package unnamed;

import com.alibaba.sdk.android.oss.common.utils.CaseInsensitiveHashMap;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public abstract class ResponseMessage2 {

    public InputStream content;

    public Map<String, String> headers = new CaseInsensitiveHashMap<>();

    public long contentLength;

    public String contentType;

    public ResponseMessage2() {
    }

    public void addHeader(String key, String value) {
        this.headers.put(key, value);
    }

    public void close() throws IOException {
        if (this.content != null) {
            this.content.close();
            // Cleared after closing, so getContent then returns null and a second close does
            // nothing.
            this.content = null;
        }

    }

    public InputStream getContent() {
        return this.content;
    }

    public long getContentLength() {
        return this.contentLength;
    }

    /**
     * Returns the live map, so changes the caller makes alter this message's headers.
     */
    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public String getContentType() {
        return this.contentType;
    }

    public void setContent(InputStream content) {
        this.content = content;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setHeaders(Map<String, String> headers) {
        // Replaces rather than merges: a null map is recreated, an existing one is emptied, then
        // every entry of the argument is copied in.
        if (this.headers == null) {
            this.headers = new CaseInsensitiveHashMap<>();
        }

        if (this.headers != null && this.headers.size() > 0) {
            this.headers.clear();
        }

        this.headers.putAll(headers);
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
