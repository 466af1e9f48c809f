/*
 * Abstract base for response-side interceptors, providing shared helpers: flattening response
 * headers into a map, reading an error response body into a pooled byte buffer, and picking the
 * cache client for a request. The body readers return null for a missing response, a missing
 * entity, a body with no positive declared length, or any exception raised while reading, so
 * callers must accept a null body.
 */
package com.alibaba.doraemon.impl.request.http.chain.interceptor;

import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.image.memory.PooledByteBufferOutputStream;
import com.alibaba.doraemon.impl.request.CacheClientManager;
import com.alibaba.doraemon.impl.request.ServerError;
import com.alibaba.doraemon.impl.request.VolleyLog;
import com.alibaba.doraemon.impl.request.VolleyRequest;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.utils.ByteArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

import android.annotation.NonNull;

public abstract class ResponseBaseInterceptor extends BaseInterceptor {

    /**
     * headers must be non-null; null entries are skipped, and a repeated header name keeps its
     * last value because put overwrites it.
     */
    public static Map<String, String> convertHeaders(Header[] headers) {
        Map<String, String> result = new HashMap<String, String>();
        for (int i = 0; i < headers.length; i++) {
            Header header = headers[i];
            if (header != null) {
                result.put(header.getName(), header.getValue());
            }
        }
        return result;
    }

    public PooledByteBuffer errorEntityToBytes(HttpResponse response) {
        if(null == response) {
            return null;
        }
        return errorEntityToBytes(response.getEntity());
    }

    /**
     * Any exception is printed and null is returned, so a read failure looks the same as an empty
     * body.
     */
    public PooledByteBuffer errorEntityToBytes(HttpEntity entity) {
        PooledByteBuffer byteBuffer = null;
        try {
            byteBuffer = errorEntityToBytesImpl(entity);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return byteBuffer;
    }

    public PooledByteBuffer errorEntityToBytesImpl(HttpEntity entity)
            throws IOException, ServerError {
        PooledByteBufferOutputStream bytes = null;
        byte[] temp = null;
        // Only a positive declared length is read; an unknown length of -1 or a length of 0
        // returns null.
        if (entity != null && entity.getContentLength() > 0) {
            try {
                // The declared length sizes the pooled stream, and the loop then copies 64 KB
                // chunks until the end of the stream.
                int bufferSize = (int) entity.getContentLength();
                bytes = PoolFactory.getInstance().getPooledByteBufferFactory().newOutputStream(bufferSize);
                InputStream in = entity.getContent();
                if (in == null) {
                    return null;
                }
                temp = ByteArrayPool.getBuf(1024 * 64);
                int count;
                while ((count = in.read(temp)) != -1) {
                    bytes.write(temp, 0, count);
                }
                return bytes.toByteBuffer();
            } finally {
                try {
                    entity.consumeContent();
                } catch (IOException e) {
                    VolleyLog.e("Error occured when calling consumingContent");
                }
                ByteArrayPool.returnBuf(temp);
                if (bytes != null) {
                    bytes.close();
                }
            }
        }
        return null;
    }

    /**
     * The request's own cache client is used first; otherwise the manager's default client is
     * returned.
     */
    public CacheClient getCacheClient(@NonNull VolleyRequest<?> internalRequest) {
        CacheClient cacheClient = internalRequest.getCacheClient();
        if (cacheClient == null) {
            cacheClient = CacheClientManager.getInstance().getDefaultCacheClient();
        }
        return cacheClient;
    }
}
