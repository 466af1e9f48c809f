/*
 * Immutable description of one download: URL, optional file name and MIME type, destination and
 * request headers. Two helpers take bit flags to pick defaults, one when constructing and one when
 * copying, and both end in the five-argument constructor. equals and hashCode cover the same five
 * fields, so equal requests hash alike. The extra getters return the same fields as the plain
 * ones.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.base.download.DownloadDestination;

import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadRequest2 {
	@NonNull
	public final String url;
	@Nullable
	public final String fileName;
	@Nullable
	public final String mimeType;
	@NonNull
	public final DownloadDestination destination;
	@NonNull
	public final Map<String, String> headers;

	public DownloadRequest2(@NonNull String url, @Nullable String fileName, @Nullable String mimeType, @NonNull DownloadDestination destination, @NonNull Map<String, String> headers) {
		super();
		this.url = url;
		this.fileName = fileName;
		this.mimeType = mimeType;
		this.destination = destination;
		this.headers = headers;
	}

	// Bits set in flag select the default value for the matching parameter.
	public DownloadRequest2(String url, String fileName, String mimeType, DownloadDestination destination, Map headers, int flag, DefaultConstructorMarker marker) {
		// Only bits 2, 4 and 16 are read, so url and destination are always used as passed and
		// marker is ignored. Example: flag 0x12 gives a null fileName and an empty headers map but
		// keeps mimeType.
		this(url, (flag & 2) != 0 ? null : fileName, (flag & 4) != 0 ? null : mimeType, destination, (Map)((flag & 16) != 0 ? java.util.Collections.emptyMap() : headers));
	}

	public static DownloadRequest2 copyWithDefaults(
			DownloadRequest2 download,
			String url,
			String fileName,
			String mimeType,
			DownloadDestination destination,
			Map headers,
			int flag,
			Object ignored
	) {
		// Here a set bit keeps the field of download and a clear bit takes the argument: 1 url, 2
		// fileName, 4 mimeType, 8 destination, 0x10 headers. Example: flag 0x1E keeps every field
		// except url, so the copy differs only by its url. The last parameter is never read.
		return download.copy(
				(flag & 1) != 0 ? download.url : url,
				(flag & 2) != 0 ? download.fileName : fileName,
				(flag & 4) != 0 ? download.mimeType : mimeType,
				(flag & 8) != 0 ? download.destination : destination,
				(flag & 0x10) != 0 ? download.headers : headers
		);
	}

	@NonNull
	public final String getUrl() {
		return this.url;
	}

	@Nullable
	public final String getFileName() {
		return this.fileName;
	}

	@Nullable
	public final String getMimeType() {
		return this.mimeType;
	}

	@NonNull
	public final DownloadDestination getDestination() {
		return this.destination;
	}

	@NonNull
	public final Map<String, String> getHeaders() {
		return this.headers;
	}


	@Override
	public boolean equals(@Nullable Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof DownloadRequest2)) {
			return false;
		} else {
			DownloadRequest2 request = (DownloadRequest2)other;
			// Fields are compared in declaration order with Intrinsics.areEqual, which counts two
			// nulls as equal, so two null fileName or mimeType values match.
			if (!Intrinsics.areEqual(this.url, request.url)) {
				return false;
			} else if (!Intrinsics.areEqual(this.fileName, request.fileName)) {
				return false;
			} else if (!Intrinsics.areEqual(this.mimeType, request.mimeType)) {
				return false;
			} else if (!Intrinsics.areEqual(this.destination, request.destination)) {
				return false;
			} else {
				return Intrinsics.areEqual(this.headers, request.headers);
			}
		}
	}

	@NonNull
	public final DownloadRequest2 copy(@NonNull String url, @Nullable String fileName, @Nullable String mimeType, @NonNull DownloadDestination destination, @NonNull Map<String, String> headers) {
		return new DownloadRequest2(url, fileName, mimeType, destination, headers);
	}

	@NonNull
	public final DownloadDestination getDestinationFile() {
		return this.destination;
	}

	@Nullable
	public final String getFileNameValue() {
		return this.fileName;
	}

	@NonNull
	public final Map<String, String> getHeaderMap() {
		return this.headers;
	}

	@Nullable
	public final String getMimeTypeOrNull() {
		return this.mimeType;
	}

	@NonNull
	public final String getUrlValue() {
		return this.url;
	}

	@Override
	public int hashCode() {
		// A 31-multiplier fold over url, fileName, mimeType, destination and headers in that
		// order, with a null fileName or mimeType counting as 0; url and destination are
		// dereferenced directly.
		int urlHash = this.url.hashCode() * 31;
		String fileName = this.fileName;
		int emptyHash = 0;
		int combined = ((urlHash + (fileName == null ? 0 : fileName.hashCode())) * 31 + (this.mimeType == null ? emptyHash : this.mimeType.hashCode())) * 31 + this.destination.hashCode();
		return combined * 31 + this.headers.hashCode();
	}

	@Override
	@NonNull
	public String toString() {
		StringBuilder builder = (new StringBuilder()).append("DownloadRequest(url=").append(this.url).append(", fileName=").append(this.fileName).append(", mimeType=").append(this.mimeType).append(", destination=").append(this.destination).append(", headers=");
		// MapStringBuilderAppender appends the header map and the closing ')', and its return
		// value becomes the result.
		return MapStringBuilderAppender.appendMap(builder, this.headers, ')');
	}
}
