/*
 * Answers WebView resource requests from files on disk, looked up through an index that can be
 * swapped at any time. intercept normalizes the request's origin and path through H5OfflineUrls,
 * asks the current index for a file, and returns null whenever a step comes up empty, meaning no
 * offline answer. buildResponse turns the file into a response with byte-range support: a parsed
 * range gives status 206 with a Content-Range header, otherwise 200 with the whole file. Every
 * response carries Accept-Ranges bytes and Cache-Control no-store.
 */
package com.obtaren.qwnote.webview.offline;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.obtaren.qwnote.webview.LimitedInputStream;
import com.obtaren.qwnote.webview.LiteWebViewKt;
import com.obtaren.qwnote.webview.utils.H5OfflineUrls;
import com.obtaren.qwnote.webview.utils.QNWebMimeType;
import com.obtaren.qwnote.webview.utils.QNWebMimeTypes;
import com.obtaren.qwnote.webview.utils.QNWebViewTrace;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import unnamed.FidRange;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class H5OfflineResourceInterceptor {
    /**
     * Volatile so an index published by updateIndex on one thread is seen by request threads
     * without locking; null turns interception off.
     */
    @Nullable
    private volatile H5OfflinePackageIndex index;
    @Deprecated
    @NonNull
    public static final String HEADER_ACCEPT_RANGES = "Accept-Ranges";
    @Deprecated
    @NonNull
    public static final String HEADER_CONTENT_RANGE = "Content-Range";
    @Deprecated
    @NonNull
    public static final String HEADER_CONTENT_LENGTH = "Content-Length";
    @Deprecated
    @NonNull
    public static final String HEADER_CACHE_CONTROL = "Cache-Control";
    @Deprecated
    @NonNull
    public static final String ACCEPT_RANGES_BYTES = "bytes";
    @Deprecated
    @NonNull
    public static final String CACHE_CONTROL_NO_STORE = "no-store";
    @Deprecated
    public static final int STATUS_OK = 200;
    @Deprecated
    public static final int STATUS_PARTIAL_CONTENT = 206;
    @Deprecated
    @NonNull
    public static final String REASON_OK = "OK";
    @Deprecated
    @NonNull
    public static final String REASON_PARTIAL_CONTENT = "Partial Content";
    @Deprecated
    @NonNull
    public static final String TAG = "H5OfflinePackage";
    @NonNull
    private static final Companion Companion = new Companion(null);

    public H5OfflineResourceInterceptor() {
        super();
    }

    @Nullable
    public final H5OfflinePackageIndex currentIndex() {
        return index;
    }

    /**
     * 拦截离线请求。函数只读取索引，不会触发文件下载或磁盘移动。
     */
    @Nullable
    public final WebResourceResponse intercept(@NonNull
    Uri uri, @Nullable
    String rangeHeader) {
        // Read once into a local so one request uses a single index even if updateIndex swaps it
        // midway.
        H5OfflinePackageIndex index = this.index;
        if (index == null) {
            return null;
        }
        H5OfflineUrls urls = H5OfflineUrls.INSTANCE;
        String origin = urls.normalizeOrigin(uri.getScheme(), uri.getHost(), uri.getPort());
        // An empty normalized origin or path is treated as not servable.
        if (origin.length() == 0) {
            return null;
        }
        String path = urls.normalizePath(uri.getEncodedPath());
        if (path.length() == 0) {
            return null;
        }
        // Null here means the index has no file for this origin and path.
        File file = index.resolve(origin, path);
        if (file == null) {
            return null;
        }
        return buildResponse(file, rangeHeader);
    }

    /**
     * 通过 volatile 引用切换索引；进行中的请求使用旧索引也可继续完成。
     */
    public final void updateIndex(@Nullable
    H5OfflinePackageIndex newIndex) {
        this.index = newIndex;
    }

    @SuppressWarnings("unchecked")
    private final WebResourceResponse buildResponse(File candidate, String rangeHeader) {
        long fileSize = candidate.length();
        // The range is parsed against the current file size; when null comes back the full file is
        // served with status 200.
        FidRange range = LiteWebViewKt.parseByteRange(rangeHeader, fileSize);
        long rangeStart;
        if (range != null) {
            rangeStart = range.start;
        } else {
            rangeStart = 0L;
        }
        long rangeEnd;
        if (range != null) {
            rangeEnd = range.end;
        } else {
            // Whole-file end is size minus one, e.g. 0..999 for 1000 bytes; clamped so an empty
            // file gets 0 instead of -1.
            rangeEnd = fileSize - 1L;
            if (rangeEnd < 0L) {
                rangeEnd = 0L;
            }
        }
        long contentLength;
        // An empty file reports length 0 rather than the 1 the formula would give for the clamped
        // 0..0 span; otherwise e.g. range 100..199 gives 100.
        if (fileSize == 0L) {
            contentLength = 0L;
        } else {
            contentLength = rangeEnd - rangeStart + 1L;
        }
        QNWebMimeTypes mimeTypes = QNWebMimeTypes.INSTANCE;
        QNWebMimeType mimeType = mimeTypes.of(candidate.getName());
        // A file of unknown type is still served with whatever mimeTypes.of returned; only a
        // warning is logged.
        if (!mimeTypes.isKnown(candidate.getName())) {
            QNWebViewTrace.w(TAG, "offline resource has unknown type name=" + candidate.getName());
        }
        FileInputStream input = null;
        try {
            input = new FileInputStream(candidate);
            if (rangeStart > 0L) {
                // Positioning the channel moves the stream's read point, so the body starts at the
                // first requested byte.
                input.getChannel().position(rangeStart);
            }
            Pair<String, String>[] pairs = new Pair[3];
            pairs[0] = new Pair<>(HEADER_ACCEPT_RANGES, ACCEPT_RANGES_BYTES);
            pairs[1] = new Pair<>(HEADER_CONTENT_LENGTH, String.valueOf(contentLength));
            pairs[2] = new Pair<>(HEADER_CACHE_CONTROL, CACHE_CONTROL_NO_STORE);
            // A mutable map is needed so Content-Range can be added for partial responses only.
            Map<String, String> headers = MapsKt.mutableMapOf(pairs);
            if (range != null) {
                // Example: bytes 100 to 199 of a 1000-byte file gives "bytes 100-199/1000".
                headers.put(HEADER_CONTENT_RANGE, "bytes " + rangeStart + "-" + rangeEnd + "/" + fileSize);
            }
            // On success the stream is not closed here; it goes to the response wrapped in
            // LimitedInputStream with contentLength as its limit.
            return new WebResourceResponse(mimeType.getMimeType(), mimeType.getEncoding(),
                    range == null ? STATUS_OK : STATUS_PARTIAL_CONTENT,
                    range == null ? REASON_OK : REASON_PARTIAL_CONTENT, headers,
                    new LimitedInputStream(input, contentLength));
        } catch (IOException e) {
            // No response will take the stream on this path, so it is closed here; input is still
            // null if the FileInputStream constructor itself threw.
            if (input != null) {
                closeQuietly(input);
            }
            QNWebViewTrace.w(TAG,
                    "failed to open offline resource name=" + candidate.getName() + " error=" + e.getMessage());
            return null;
        }
    }

    private final void closeQuietly(FileInputStream input) {
        // Close errors are logged and swallowed so the open failure still ends in a null return.
        try {
            input.close();
        } catch (IOException e) {
            QNWebViewTrace.w(TAG, "failed to close offline resource error=" + e.getMessage());
        }
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
            super();
        }
    }
}
