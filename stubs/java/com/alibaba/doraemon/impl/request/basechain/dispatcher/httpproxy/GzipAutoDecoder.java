/*
 * Stand-in for the Doraemon framework's GzipAutoDecoder (the maker's in-house Android library, not
 * served): a gzip-encoded streamed body, decoded and handed on chunk by chunk (each chunk with the
 * decoded total so far).
 */
package com.alibaba.doraemon.impl.request.basechain.dispatcher.httpproxy;

import com.alibaba.doraemon.impl.request.VolleyRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class GzipAutoDecoder extends BaseAutoDecoder {
    @Override
    public void decode(VolleyRequest<?> volleyRequest, InputStream inputStream) throws IOException {
        GZIPInputStream decoded = new GZIPInputStream(inputStream);
        try {
            deliverDecoded(volleyRequest, decoded);
        } finally {
            releaseCloseable(volleyRequest, decoded);
        }
    }

    static void deliverDecoded(VolleyRequest<?> volleyRequest, InputStream decoded) throws IOException {
        byte[] buffer = new byte[4096];
        long total = 0;
        int length;
        while ((length = decoded.read(buffer)) != -1) {
            total += length;
            byte[] chunk = new byte[length];
            System.arraycopy(buffer, 0, chunk, 0, length);
            volleyRequest.deliverProgress(chunk, total);
        }
    }
}
