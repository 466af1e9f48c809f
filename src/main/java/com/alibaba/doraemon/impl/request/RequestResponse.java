/*
 * Holds the result of a request (status, headers, body stream, length and error text) and can
 * produce a copy whose body can be read on its own. A successful response may keep the cache
 * client and request that produced it, so a copy of a zero-length or large body is re-read from
 * cache instead of buffered. Small bodies are copied by marking the original stream, draining it
 * into a pooled buffer and resetting it to the mark, so the original can be read again. A runtime
 * switch picks between two clone strategies; the newer one adds cache fallbacks and error logging.
 */
package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.utils.CommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class RequestResponse implements Response {

    private Map<String, String> mHeaders;
    private RequestInputStream mRequestInputStream;
    private int mStatusCode;
    /**
     * Defaults to true, but each constructor sets it: the error constructors set false and the
     * cache constructor sets true.
     */
    private boolean mIsSuccess = true;
    private String mErrorMsg;
    private long mLength;
    /**
     * Only set through setException; no constructor fills it.
     */
    private Exception mException;

    /**
     * The request and cache client are kept only by the cache constructor, so clones can re-read
     * the body from cache; they stay null for error responses.
     */
    private Request mRequest;
    private CacheClient mCacheClient;

    // for http
    public RequestResponse(int statusCode, String errorMsg, RequestInputStream requestInputStream, long length,
            Map<String, String> headers) {

        // This constructor always marks the response as failed, even when given a stream and
        // headers; a successful response comes only from the cache constructor.
        mIsSuccess = false;
        mErrorMsg = errorMsg;
        mStatusCode = statusCode;
        mRequestInputStream = requestInputStream;
        mLength = length;
        mHeaders = headers;
    }

    public RequestResponse(int statusCode, String errorMsg) {
        // No body and no headers: length 0 and a null stream send clones of this response down the
        // bodiless branch.
        this(statusCode, errorMsg, null, 0, null);
    }

    // for cache
    public RequestResponse(int statusCode, RequestInputStream in, long length, Map<String, String> headers,
            CacheClient client, Request request) {

        mIsSuccess = true;
        mStatusCode = statusCode;
        mRequestInputStream = in;
        mLength = length;
        mHeaders = headers;
        mCacheClient = client;
        mRequest = request;
    }

    /**
     * 一个InputStream只能read一次
     */
    @Override
    public Response clone() {
        // The switch is read on each call, so the strategy can change between clones of the same
        // response.
        if (DoraemonSwitch.isRequestResponseOptEnable()) {
            return doCloneV2();
        }
        return doCloneV1();
    }

    @Override
    public long dataLength() {
        return mLength;
    }

    public Response doCloneV1() {

        if (mIsSuccess) {
            // Only lengths from 1 to 512000 are copied in memory; length 0 or 600000 skips to the
            // cache branch. If the length is in range but the stream is null, the method returns
            // null without trying the cache.
            if (mLength <= 512000L && mLength > 0) {
                if (null != mRequestInputStream) {
                    InputStream in = mRequestInputStream;

                    try {
                        // Marks with the body length as read limit so the reset below can rewind
                        // after the pooled buffer has consumed the stream.
                        in.mark((int)mLength);
                        PooledByteBuffer byteBuffer = PoolFactory.getInstance().getPooledByteBufferFactory()
                            .newByteBuffer(mRequestInputStream);
                        // The copy is a successful cache-style response over the pooled bytes,
                        // sharing the headers map, cache client and request.
                        OutInputStream bufIn = OutInputStream.fromPooledByteBuffer(byteBuffer, byteBuffer.size());

                        return new RequestResponse(mStatusCode, bufIn, mLength, mHeaders, mCacheClient, mRequest);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            // Runs on success and on failure, so the original stream is rewound
                            // either way.
                            in.reset();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (mCacheClient != null && mRequest != null) {
                // Whatever the cache client returns, null included, is passed on as the clone.
                return mCacheClient.onReadData(mRequest);
            }

            return null;
        } else {
            // clone failed response
            if (null != mRequestInputStream && mLength > 0) {
                InputStream in = mRequestInputStream;

                try {
                    in.mark((int)mLength);
                    PooledByteBuffer mCacheResponseBuffer = PoolFactory.getInstance().getPooledByteBufferFactory()
                        .newByteBuffer(mRequestInputStream);
                    OutInputStream bufIn = OutInputStream.fromPooledByteBuffer(mCacheResponseBuffer,
                        mCacheResponseBuffer.size());

                    return new RequestResponse(mStatusCode, mErrorMsg, bufIn, mLength, mHeaders);
                } catch (Throwable e) {
                    e.printStackTrace();
                    // A copy failure still yields a failed clone, only without a body.
                    return new RequestResponse(mStatusCode, mErrorMsg, null, 0, mHeaders);
                } finally {
                    try {
                        in.reset();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Bodiless failed responses are cloned with status, message and headers only, so this
            // branch never returns null.
            return new RequestResponse(mStatusCode, mErrorMsg, null, 0, mHeaders);
        }
    }

    /**
     * Does the same in-memory copy as V1, but a success response outside the in-memory range falls
     * back through three caches in order: the response's own client, the default client when the
     * request is cacheable, then the temporary client. Errors also go to DoraemonLog, and stack
     * traces are printed only when the running mode is not 4.
     */
    public Response doCloneV2() {
        Response rsp = null;
        if (mIsSuccess) {
            if (mLength <= 512000L && mLength > 0) {
                if (null != mRequestInputStream) {
                    InputStream in = mRequestInputStream;

                    try {
                        in.mark((int) mLength);
                        PooledByteBuffer byteBuffer = PoolFactory.getInstance().getPooledByteBufferFactory()
                                .newByteBuffer(mRequestInputStream);
                        OutInputStream bufIn = OutInputStream.fromPooledByteBuffer(byteBuffer, byteBuffer.size());
                        rsp = new RequestResponse(mStatusCode, bufIn, mLength, mHeaders, mCacheClient, mRequest);
                    } catch (Throwable e) {
                        if (4 != Doraemon.getRunningMode()) {
                            e.printStackTrace();
                        }
                        DoraemonLog.outLogError("", CommonUtils.getAppendString(", RequestResponse:", CommonUtils.getStackMsg(e)));
                    } finally {
                        try {
                            in.reset();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (mRequest != null) {
                if (mCacheClient != null) {
                    rsp = mCacheClient.onReadData(mRequest);
                }

                if (rsp == null) {
                    if (mRequest.isCacheable()) {
                        rsp = CacheClientManager.getInstance().getDefaultCacheClient().onReadData(mRequest);
                    }
                    if (rsp == null) {
                        rsp = CacheClientManager.getInstance().getTmpCacheClient().onReadData(mRequest);
                    }
                }
            }
        } else {
            // clone failed response
            if (null != mRequestInputStream && mLength > 0) {
                InputStream in = mRequestInputStream;

                try {
                    in.mark((int) mLength);
                    PooledByteBuffer mCacheResponseBuffer = PoolFactory.getInstance().getPooledByteBufferFactory()
                            .newByteBuffer(mRequestInputStream);
                    OutInputStream bufIn = OutInputStream.fromPooledByteBuffer(mCacheResponseBuffer,
                            mCacheResponseBuffer.size());
                    rsp = new RequestResponse(mStatusCode, mErrorMsg, bufIn, mLength, mHeaders);
                } catch (Throwable e) {
                    if (4 != Doraemon.getRunningMode()) {
                        e.printStackTrace();
                    }
                    DoraemonLog.outLogError("", CommonUtils.getAppendString(", RequestResponse:", CommonUtils.getStackMsg(e)));
                    rsp = new RequestResponse(mStatusCode, mErrorMsg, null, 0, mHeaders);
                } finally {
                    try {
                        in.reset();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (rsp == null) {
                rsp = new RequestResponse(mStatusCode, mErrorMsg, null, 0, mHeaders);
            }
        }
        // Only the success path can reach here with null, for example an in-range length with a
        // null stream or a copy failure.
        if (rsp == null) {
            DoraemonLog.outLogError("", CommonUtils.getAppendString(", RequestResponse: cloneObject is null , mIsSuccess=", mIsSuccess));
        }
        return rsp;
    }

    @Override
    public String getErrorDescription() {
        return mErrorMsg;
    }

    public Exception getException() {
        return mException;
    }

    @Override
    public RequestInputStream getResponseBody() {
        return mRequestInputStream;
    }

    @Override
    public String getResponseHeader(String key) {
        // Lookup uses the exact key through the map; a missing map or a missing key both give
        // null.
        if (mHeaders == null) {
            return null;
        }

        if (mHeaders.containsKey(key)) {
            return mHeaders.get(key);
        }

        return null;
    }

    @Override
    public Map<String, String> getResponseHeaders() {
        return mHeaders;
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public boolean isSuccess() {
        return mIsSuccess;
    }

    public void setException(Exception e) {
        this.mException = e;
    }

}
