/*
 * Immutable holder for an HTTP response's status code, optional mime type and encoding, content
 * length and body stream. Closing the holder closes the body.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class HttpResponseStream implements Closeable {
	public final int statusCode;
	@Nullable
	public final String mimeType;
	@Nullable
	public final String encoding;
	/**
	 * Stored exactly as passed, with no check against the body's actual size.
	 */
	public final long contentLength;
	@NonNull
	public final InputStream body;
	
	public HttpResponseStream(final int statusCode,
	                          @Nullable final String mimeType,
	                          @Nullable final String encoding,
	                          final long contentLength,
	                          @NonNull final InputStream body) {
		this.statusCode = statusCode;
		this.mimeType = mimeType;
		this.encoding = encoding;
		this.contentLength = contentLength;
		// A null body fails here with NullPointerException, so getBody and close never see null.
		this.body = Objects.requireNonNull(body);
	}
	
	public final int getStatusCode() {
		return this.statusCode;
	}
	
	@Nullable
	public final String getMimeType() {
		return this.mimeType;
	}
	
	@Nullable
	public final String getEncoding() {
		return this.encoding;
	}
	
	public final long getContentLength() {
		return this.contentLength;
	}
	
	@NonNull
	public final InputStream getBody() {
		return this.body;
	}
	
	/**
	 * Closes only the body stream. Whether closing twice is allowed depends on that stream.
	 */
	@Override
	public void close() throws IOException {
		this.body.close();
	}
}
