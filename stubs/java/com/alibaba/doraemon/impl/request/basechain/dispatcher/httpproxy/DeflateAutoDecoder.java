/*
 * Stand-in for the Doraemon framework's DeflateAutoDecoder (the maker's in-house Android library,
 * not served): a deflate-encoded (zlib) streamed body, decoded and handed on chunk by chunk.
 */
package com.alibaba.doraemon.impl.request.basechain.dispatcher.httpproxy;

import com.alibaba.doraemon.impl.request.VolleyRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

public class DeflateAutoDecoder extends BaseAutoDecoder {
    @Override
    public void decode(VolleyRequest<?> volleyRequest, InputStream inputStream) throws IOException {
        InflaterInputStream decoded = new InflaterInputStream(inputStream);
        try {
            GzipAutoDecoder.deliverDecoded(volleyRequest, decoded);
        } finally {
            releaseCloseable(volleyRequest, decoded);
        }
    }
}
