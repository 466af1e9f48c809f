/*
 * Chooses a body decoder for an OkHttp response from its content-encoding header. Both checks read
 * every value of that header and match only when there is exactly one value equal to the expected
 * encoding, ignoring case. getAutoDecoder tries gzip before deflate and returns null otherwise,
 * and needAuthDecode is true exactly when getAutoDecoder would return a decoder. One lazily
 * created shared instance holds one decoder of each kind, which is handed to every matching
 * response.
 */
package com.alibaba.doraemon.impl.request.basechain.dispatcher.httpproxy;

import java.util.List;

import okhttp3.Response;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class AutoDecoderHelper {
    private static final String HEADER_KEY_CONTENT_ENCODING = "content-encoding";
    private static final String HEADER_VALUE_CONTENT_DEFLATE_ENCODING = "deflate";
    private static final String HEADER_VALUE_CONTENT_GZIP_ENCODING = "gzip";

    private final GzipAutoDecoder mGzipAutoDecoder = new GzipAutoDecoder();
    private final DeflateAutoDecoder mDeflateAutoDecoder = new DeflateAutoDecoder();

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance; the
     * second null check inside the lock stops two racing threads from each creating one.
     */
    private static volatile AutoDecoderHelper sInstance;

    public static AutoDecoderHelper getInstance() {
        if (sInstance == null) {
            synchronized (AutoDecoderHelper.class) {
                if (null == sInstance) {
                    sInstance = new AutoDecoderHelper();
                }
            }
        }
        return sInstance;
    }

    private AutoDecoderHelper() {
    }

    private boolean isContentDeflateEncoded(@NonNull Response okHttpResponse) {
        if (null == okHttpResponse.headers()) {
            return false;
        }

        List<String> values = okHttpResponse.headers().values(HEADER_KEY_CONTENT_ENCODING);
        if (null == values) {
            return false;
        }

        // A single value such as "Deflate" matches, but one value "deflate, gzip" or two separate
        // header lines give false, so such bodies are passed on undecoded.
        return values.size() == 1 && HEADER_VALUE_CONTENT_DEFLATE_ENCODING.equalsIgnoreCase(values.get(0));
    }

    private boolean isContentGzipEncoded(@NonNull Response okHttpResponse) {
        if (null == okHttpResponse.headers()) {
            return false;
        }

        List<String> values = okHttpResponse.headers().values(HEADER_KEY_CONTENT_ENCODING);
        if (null == values) {
            return false;
        }

        return values.size() == 1 && HEADER_VALUE_CONTENT_GZIP_ENCODING.equalsIgnoreCase(values.get(0));
    }

    @Nullable
    public IAutoDecoder getAutoDecoder(@NonNull Response okHttpResponse) {
        if (isContentGzipEncoded(okHttpResponse)) {
            return mGzipAutoDecoder;
        }

        if (isContentDeflateEncoded(okHttpResponse)) {
            return mDeflateAutoDecoder;
        }

        return null;
    }

    public boolean needAuthDecode(@NonNull Response okHttpResponse) {
        return isContentGzipEncoded(okHttpResponse) || isContentDeflateEncoded(okHttpResponse);
    }
}
