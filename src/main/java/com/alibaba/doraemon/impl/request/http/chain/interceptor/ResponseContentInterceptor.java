/*
 * Turns an HTTP response into a NetworkResponse by reading its body, or throws a VolleyError
 * subclass when that fails. interceptor converts the headers and calls entityToBytes. It then maps
 * the NetworkResponseContent it gets back (success flag, error code, buffer, download size) to
 * either a returned response or a ServerError or NetworkError. entityToBytes picks a cache client
 * and reconciles any body already cached with the request's and server's range support. It writes
 * the total length into the shared header map, then either reads small bodies into a pooled buffer
 * or streams large or unknown-length bodies into the cache client. InputStreamMonitorImpl reports
 * progress on the streamed path.
 */
package com.alibaba.doraemon.impl.request.http.chain.interceptor;

import android.text.TextUtils;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBufferInputStream;
import com.alibaba.doraemon.image.memory.PooledByteBufferOutputStream;
import com.alibaba.doraemon.impl.request.CacheClientManager;
import com.alibaba.doraemon.impl.request.HttpUtils;
import com.alibaba.doraemon.impl.request.InputStreamWrapper;
import com.alibaba.doraemon.impl.request.NetworkError;
import com.alibaba.doraemon.impl.request.NetworkResponse;
import com.alibaba.doraemon.impl.request.ServerError;
import com.alibaba.doraemon.impl.request.VolleyError;
import com.alibaba.doraemon.impl.request.VolleyLog;
import com.alibaba.doraemon.impl.request.VolleyRequest;
import com.alibaba.doraemon.impl.request.http.model.NetworkResponseContent;
import com.alibaba.doraemon.impl.request.http.model.VolleyRequestExt;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.utils.ByteArrayPool;
import com.alibaba.doraemon.utils.CommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringConcat2;

/**
 * 处理响应体内容
 */
public class ResponseContentInterceptor extends ResponseBaseInterceptor {

    private static final String NAME = "ResponseContentInterceptor";

    @Override
    public NetworkResponse interceptor(@NonNull VolleyRequestExt requestExt, @Nullable HttpResponse httpResponse)
        throws VolleyError {
        // A missing response is an error here, not an empty body.
        if (httpResponse == null) {
            throw new VolleyError("httpResponse is null");
        }

        int statusCode = httpResponse.getStatusLine().getStatusCode();
        // entityToBytes later puts a "content-length" entry into this same map, so the response
        // built below carries the computed total length.
        Map<String, String> header = ResponseBaseInterceptor.convertHeaders(httpResponse.getAllHeaders());

        boolean success = false;
        NetworkResponseContent content = null;
        VolleyRequest<?> request = requestExt.getVolleyRequest();
        try {
            // With no entity, content stays null and success false, so the block below reports a
            // ServerError with error code 2.
            if (httpResponse.getEntity() != null) {
                content = entityToBytes(httpResponse, request, header);
                if (content.isSuccess) {
                    success = true;
                } else {
                    success = false;
                }
            }
        } catch (IOException e) {
            traceInfo("ResponseContentInterceptor entityToBytes IOException: " + e.getMessage());
            // Read failures become a NetworkError with error code 4, carrying the real status code
            // and whatever errorEntityToBytes returns for the same response.
            throw new NetworkError(new NetworkResponse(statusCode, false, errorEntityToBytes(httpResponse), 4, header));
        }

        if (!success) {
            if (content == null) {
                content = new NetworkResponseContent();
                content.isSuccess = false;
                content.errorCode = 2;
            }
            // Every unsuccessful read is reported with status 503, not the server's status, and
            // with no body.
            throw new ServerError(new NetworkResponse(HttpStatus.SC_SERVICE_UNAVAILABLE, content.isSuccess, null, content.errorCode, header));
        }

        // content is non-null here, because success can only be true after entityToBytes returned
        // a successful result.
        final NetworkResponse ret = new NetworkResponse(statusCode, content.isSuccess, content.byteBuffer, content.errorCode,
            header);
        ret.contentDownloadSize = content.downloadSize;
        return ret;
    }

    @Override
    public String getName() {
        return NAME;
    }

    private NetworkResponseContent entityToBytes(final HttpResponse response, final VolleyRequest<?> request, final Map<String, String> headers)
        throws IOException, ServerError {
        // The JSON form of the headers seeds downloadSize, so the in-memory path counts header
        // bytes plus body bytes.
        String header = CommonUtils.map2JSONString(headers);

        NetworkResponseContent content = new NetworkResponseContent();
        content.isSuccess = false;
        content.errorCode = 0;
        content.downloadSize = header.getBytes().length;
        content.byteBuffer = null;

        PooledByteBufferOutputStream byteBufferOutputStream = null;
        byte[] buf = null;
        long readCount = 0;
        long realCount = 0;
        final HttpEntity entity = response.getEntity();
        if (entity == null) {
            content.isSuccess = false;
            content.errorCode = 2;

            return content;
        }

        // May be negative when the server sends no length; realCount then ends up at most zero and
        // the streamed path is taken.
        long expectContentLength = entity.getContentLength();
        CacheClient client;
        // For cached requests, readCount is the length of the body already cached, which a ranged
        // response is expected to continue.
        if (request.shouldCache()) {
            client = getCacheClient(request);
            Response res = client.onReadData(request.getRequest());
            if (res != null) {
                readCount = res.getResponseBody().length();
            }
        } else {
            client = CacheClientManager.getInstance().getTmpCacheClient();
        }

        // With range support on both sides, the expected total is the cached length plus this
        // response's length; for example, readCount 1000 and length 500 give realCount 1500 and an
        // expected "bytes 1000-1499" in Content-Range.
        if (request.isSurpportRange()) {
            if (HttpUtils.isSupportRange(response) && expectContentLength > 0) {
                realCount = expectContentLength + readCount;
                String contentRange = HttpUtils.getHeader(response, "Content-Range");
                if (!TextUtils.isEmpty(contentRange)) {
                    String assumeString = StringConcat2.concat("bytes ", readCount, "-").append(realCount - 1)
                        .toString();
                    int index = TextUtils.indexOf(contentRange, assumeString);
                    // A Content-Range that does not contain the expected span makes the cached
                    // part unusable: range support is turned off for the request, the cached data
                    // is removed and error code 6 is returned.
                    if (index == -1) {
                        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
                        sb.append("The Content-Range Header is invalid")
                            .append(" Assume[").append(assumeString)
                            .append("] vs Real[").append(contentRange)
                            .append("please remove the download file .");
                        DoraemonLog.outLogError("BasicNetwork", sb.toString());

                        request.setSurpportRange(false);
                        client.onRemoveData(request.getRequest());
                        content.isSuccess = false;
                        content.errorCode = 6;
                        return content;
                    }
                }
            } else {
                // When the server lacks range support or sends no length, only this response's
                // length counts; the cached part is dropped only when the server does not support
                // ranges.
                realCount = expectContentLength;

                if (readCount > 0 && !HttpUtils.isSupportRange(response)) {
                    client.onRemoveData(request.getRequest());
                    readCount = 0;
                }
            }
        } else {
            // Without range support on the request, any cached part is discarded and the body is
            // read from the start.
            realCount = expectContentLength;

            if (readCount > 0) {
                client.onRemoveData(request.getRequest());
                readCount = 0;
            }
        }

        // Overwrites any server value with the computed total; this map is saved with the data and
        // returned to the caller.
        headers.put("content-length", Long.toString(realCount));

        // 不超过512000字节的内容直接读入内存
        if (realCount > 0 && realCount <= 512000L) {
            InputStream content_inptutStream = null;
            PooledByteBufferInputStream inputStream = null;
            // 进度从本次读取的0字节开始计算
            long progressCount = 0;
            try {
                // The cast cannot overflow, because expectContentLength is at most realCount,
                // which is at most 512000 on this path.
                byteBufferOutputStream = PoolFactory.getInstance().getPooledByteBufferFactory()
                    .newOutputStream((int)expectContentLength);
                content_inptutStream = entity.getContent();
                if (content_inptutStream == null) {
                    content.isSuccess = false;
                    content.errorCode = 2;
                    return content;
                }

                // A 64 KiB buffer is borrowed from the pool and returned in the finally block,
                // including on the early return.
                buf = ByteArrayPool.getBuf(65536);
                int count = 0;
                while ((count = content_inptutStream.read(buf)) != -1) {
                    byteBufferOutputStream.write(buf, 0, count);
                    content.downloadSize += count;
                    progressCount += count;
                    // Progress counts only bytes from this response, measured against the total
                    // realCount.
                    request.deliverProgress(realCount, progressCount);
                }

                content.isSuccess = true;
                content.byteBuffer = byteBufferOutputStream.toByteBuffer();

                // A second view of the same pooled bytes is fed to the cache client, while
                // content.byteBuffer is what the caller receives.
                inputStream = new PooledByteBufferInputStream(byteBufferOutputStream.toByteBuffer());
                client.onSaveData(request.getRequest(), inputStream, content.byteBuffer.size(), CommonUtils.map2JSONString(headers).getBytes());
            } finally {
                // Failures while consuming the entity are only logged here, so they do not replace
                // the result or an exception already thrown.
                try {
                    entity.consumeContent();
                } catch (IOException io) {
                    VolleyLog.e("Error occured when calling consumingContent");
                }
                ByteArrayPool.returnBuf(buf);
                if (byteBufferOutputStream != null) {
                    byteBufferOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.closeByteBuffer();
                }
            }
        } else {
            // Bodies of unknown length or over 512000 bytes are streamed straight into the cache
            // client instead of being held in memory.
            InputStream content_inptutStream = null;
            InputStreamWrapper inputStreamWrapper = null;
            try {
                content_inptutStream = entity.getContent();
                if (content_inptutStream == null) {
                    content.isSuccess = false;
                    content.errorCode = 2;
                    return content;
                }

                inputStreamWrapper = new InputStreamWrapper(content_inptutStream, request);
                // The monitor starts from readCount, so progress continues after the cached part;
                // with readCount 1000 and realCount 600000, reading 500 bytes reports 1500 of
                // 600000.
                InputStreamMonitorImpl monitor = new InputStreamMonitorImpl(readCount, realCount, request);
                inputStreamWrapper.setMonitor(monitor);
                // Success is whatever the cache client's save returns after consuming the wrapped
                // stream.
                content.isSuccess = client.onSaveData(request.getRequest(), inputStreamWrapper,
                    realCount, CommonUtils.map2JSONString(headers).getBytes());
                // Replaces the header-size seed, so on this path downloadSize counts only body
                // bytes read by the monitor.
                content.downloadSize = monitor.getDownloadSize();
                if (content.isSuccess) {
                    // When the length was unknown, the header is set afterwards to the number of
                    // bytes actually read.
                    if (realCount <= 0) {
                        headers.put("content-length", Long.toString(content.downloadSize));
                    }
                } else {
                    // A failed save gets error code 1, and the partial data is removed from the
                    // cache.
                    content.errorCode = 1;

                    client.onRemoveData(request.getRequest());
                }
            } finally {
                // Unlike the in-memory path, an IOException here is not caught, so it reaches
                // interceptor and becomes a NetworkError.
                entity.consumeContent();

                if (inputStreamWrapper != null) {
                    inputStreamWrapper.close();
                }
            }
        }

        return content;
    }

    /**
     * Receives read counts from InputStreamWrapper and turns them into progress callbacks on the
     * request.
     */
    public static class InputStreamMonitorImpl implements InputStreamWrapper.InputStreamMonitor {
        private long mReadCount = 0;
        private final long mTotalCount ;

        /**
         * Counts only bytes read through this stream, unlike mReadCount, which starts at the
         * cached length.
         */
        private int mDownloadSize = 0;
        private final VolleyRequest<?> mRequest;

        public InputStreamMonitorImpl(long readCount, long totalCount, VolleyRequest<?> request) {
            mReadCount = readCount;
            mTotalCount = totalCount;
            mDownloadSize = 0;
            mRequest = request;
        }

        public int getDownloadSize() {
            return mDownloadSize;
        }

        @Override
        public void onReadCount(int readCount) {
            if (readCount > 0) {
                mDownloadSize += readCount;
                mReadCount += readCount;

                if (mReadCount <= mTotalCount) {
                    mRequest.deliverProgress(mTotalCount, mReadCount);
                }
            }
        }
    }
}
