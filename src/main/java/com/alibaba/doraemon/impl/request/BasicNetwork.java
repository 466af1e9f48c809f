/*
 * Executes one HTTP request for a VolleyRequest over an HttpStack and turns the outcome into a
 * NetworkResponse or a typed error. performRequest runs the retry count of attempts through
 * tryPerformRequest, and runs a second round on a degraded host when the host rewriter allows it.
 * Each attempt goes through doPerformRequest, which adds conditional-cache and Range headers,
 * sends the request, maps status codes to the error codes in Content, and reads the body with
 * entityToBytes. Bodies of at most 512000 bytes are buffered in pooled memory and handed to a
 * cache client; larger or unknown-length bodies are streamed straight into the cache client, with
 * progress counted by InputStreamMonitorImpl. Every attempt posts start, result and traffic
 * figures to RequestStatisticsPoster.
 */
package com.alibaba.doraemon.impl.request;

import android.content.Context;
import android.net.TrafficStats;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.RequestEnv;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.image.memory.PooledByteBufferInputStream;
import com.alibaba.doraemon.image.memory.PooledByteBufferOutputStream;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.RetryPolicy;
import com.alibaba.doraemon.request.UrlRewriter;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.track.StatModelHelper;
import com.alibaba.doraemon.utils.ApplicationMimeUtils;
import com.alibaba.doraemon.utils.ByteArrayPool;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.doraemon.utils.UrlUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.cookie.DateUtils;

import unnamed.TextFormatter2;
import unnamed.StringConcat2;

public class BasicNetwork implements Network {
    protected static final boolean DEBUG = VolleyLog.DEBUG;
    private static final String IMAGE = "image";
    private static final String CONTENT_TYPE_KEY = "Content-Type";
    private static final String CONTENT_DISPOSITION_KEY = "Content-Disposition";

    private static final String RANGE_KEY = "Range";

    /**
     * Result of reading one response body: the buffered bytes if any, a success flag, one of the
     * error codes below, and the byte count fed into traffic statistics. The numeric codes travel
     * on as the error code of the NetworkResponse that doPerformRequest builds.
     */
    public static class Content {
        /**
         * no error
         */
        public static final int NO_ERROR = 0;

        /**
         * save data fail;
         */
        public static final int ERROR_SAVE_DATA = 1;

        /**
         * get content fail;
         */

        public static final int ERROR_GET_CONTENT = 2;

        /**
         * do cancel
         */
        public static final int ERROR_IS_CANCEL = 3;

        /**
         * IO exception;
         */
        public static final int ERROR_IO_EXCEPTION = 4;

        /**
         * not modify
         */
        public static final int ERROR_NOT_MODIFIED = 5;

        /**
         * content range invalid
         */
        public static final int ERROR_CONTENT_RANGE = 6;

        /**
         * 401 request unpermission
         */
        public static final int ERROR_AUTHENTICATION_FAILED = 7;

        /**
         * content 和request类型不吻合
         */
        public static final int ERROR_CONTENT_TYPE = 8;

        /**
         * 资源重定向错误
         */
        public static final int ERROR_RSMOVED_TYPE = 9;

        /**
         * connect or socket timeout;
         */
        public static final int ERROR_CONNECT_TIMEOUT = 18;
        /**
         * bad request
         */
        public static final int ERROR_BAD_REQUEST = 19;

        public static final int ERROR_TIMEOUT = 20;

        /**
         * fail hit cache
         */
        public static final int ERROR_FAIL_HIT_CACHE = 16;

        /**
         * unknown exception
         */
        public static final int ERROR_UNKNOWN_EXP = 17;


        public static final String ERROR_MSG_SAVE_DATA = "request save data error!";

        public static final String ERROR_MSG_GET_CONTENT = "request get content error !";

        public static final String ERROR_MSG_IS_CANCEL = "request is cancel";

        public static final String ERROR_MSG_IO_EXCEPTION = "request io exception";

        public static final String ERROR_MSG_NOT_MODIFIED = "request not modified";

        public static final String ERROR_MSG_CONTENT_RANGE = "Content-Range Header is invalid";

        public static final String ERROR_MSG_AUTHENTICATION_FAILED = "authentication failed";

        public static final String ERROR_MSG_CONTENT_TYPE = "response get error content type!";

        public static final String ERROR_MSG_RESOURCE_MOVED = "resource moved!";

        public static final String ERROR_MSG_CONNECT_TIMEOUT = "connect or socket timeout";

        public static final String ERROR_MSG_BAD_REQUEST = "bad request";

        public static final String ERROR_MSG_FAIL_HIT_CACHE = "no hit cache";

        public static final String ERROR_MSG_UNKNOWN_EXP = "unhandled exception";

        /**
         * Holds the body only on the buffered path of entityToBytes; it stays null when the body
         * is streamed into the cache client.
         */
        PooledByteBuffer byteBuffer;

        boolean isSuccess;

        int errorCode;

        /**
         * Starts as the byte length of the response headers written as JSON. The buffered path
         * adds each chunk read, while the streaming path replaces it with the monitor's count of
         * body bytes.
         */
        int downloadSize;
    }


    /**
     * Progress listener for the streaming path: it counts the bytes read from this response and
     * reports cumulative progress that includes bytes already cached from an earlier partial
     * download.
     */
    public static class InputStreamMonitorImpl implements InputStreamWrapper.InputStreamMonitor {
        private long mReadCount;
        private long mTotalCount;
        private int mDownloadSize;
        private VolleyRequest<?> mRequest;

        public InputStreamMonitorImpl(long hasDownloaded, long length, VolleyRequest<?> mRequest) {
            super();
            // Seeding with the bytes already downloaded makes a resumed transfer report progress
            // from where it stopped; e.g. 1000 cached of 5000 total, plus 500 read now, gives
            // progress 1500 of 5000.
            this.mReadCount = hasDownloaded;
            this.mTotalCount = length;
            this.mDownloadSize = 0;
            this.mRequest = mRequest;
        }

        public int getDownloadSize() {
            return mDownloadSize;
        }

        @Override
        public void onReadCount(int size) {
            if(size > 0) {
                // mDownloadSize counts only this response's bytes, and entityToBytes reports it as
                // the downloaded size.
                mDownloadSize += size;
                mReadCount += size;
                // Progress is delivered only while the running count stays within the expected
                // total, so a total of 0 or -1 for an unknown size suppresses progress altogether.
                if (mReadCount <= mTotalCount) {
                    mRequest.deliverProgress(mTotalCount, mReadCount);
                }
            }
        }
    }


    /**
     * The stack to use for making Request.
     */
    protected final HttpStack mHttpStack;
    protected final Context mContext;

    /**
     * Set by isFromImageRequest and shared by every request on this instance. When true,
     * handleContentError accepts, for image URLs, a Content-Type with a non-image main type.
     */
    private boolean mIsFromImageRequest;
    /**
     * Created once in the constructor and handed to a HurlStack; performRequest asks it whether a
     * URL is rewritten and whether its host can be degraded.
     */
    private HttpHostReWriter mHttpHostReWriter;

    /**
     * @param stack HTTP stack to be used
     */
    public BasicNetwork(HttpStack stack, Context mContext) {
        this(stack, new ByteArrayPool(), mContext);
    }

    /**
     * @param stack      HTTP stack to be used
     * @param poolSize byte array pool, not used
     */
    public BasicNetwork(HttpStack stack, ByteArrayPool poolSize, Context mContext) {
        mHttpStack = stack;
        // Keeps the application context rather than the passed one, so this long-lived object does
        // not hold on to a shorter-lived context.
        this.mContext = mContext.getApplicationContext();
        mHttpHostReWriter = new HttpHostReWriter();
        // Only a HurlStack receives the host rewriter; with any other stack, performRequest still
        // consults the rewriter, but the stack is never given it.
        if (mHttpStack instanceof HurlStack) {
            ((HurlStack) mHttpStack).setHostRewriter(mHttpHostReWriter);
        }
    }

    /**
     * Has an effect only when the stack is a HurlStack; otherwise the rewriter is dropped.
     */
    public void setUrlRewriter(UrlRewriter urlRewriter) {
        if (mHttpStack instanceof HurlStack) {
            ((HurlStack) mHttpStack).setUrlRewriter(urlRewriter);
        }
    }

    public void isFromImageRequest(boolean flag) {
        this.mIsFromImageRequest = flag;
    }

    /**
     * Estimates the bytes sent, for traffic statistics. It uses the Content-Length request header
     * if present, otherwise the POST body for method 1, and then always adds the getBody bytes and
     * the URL's query string. Failures to read headers or bodies are printed and counted as zero.
     */
    private final long calculateRequestTrafficLength(final VolleyRequest<?> request) {
        long reqLen = 0;
        String contentLen = null;
        try {
            contentLen = request.getHeaders().get("Content-Length");
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }


        // A Content-Length value that does not parse leaves reqLen at 0 and, unlike an empty
        // value, does not fall back to the POST body.
        if (!TextUtils.isEmpty(contentLen)) {
            try {
                reqLen = Long.parseLong(contentLen);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (1 == request.getMethod()) {
            // POST
            try {
                byte[] postBytes = request.getPostBody();
                if (postBytes != null) {
                    reqLen = postBytes.length;
                }
            } catch (AuthFailureError e) {
                e.printStackTrace();
            }
        }

        byte[] body = null;
        try {
            body = request.getBody();
            if (body != null) {
                reqLen += body.length;
            }
        } catch (AuthFailureError e) {
            e.printStackTrace();
        }

        // 目前暂定统计下URL上的缓存流量
        Uri uri = Uri.parse(request.getUrl());
        if (uri != null) {
            String queryStr = uri.getQuery();
            if (queryStr != null && queryStr.length() > 0) {
                body = queryStr.getBytes();
                if (body != null) {
                    reqLen += body.length;
                }
            }
        }

        return reqLen;
    }

    /**
     * Runs one attempt. Every return or throw below passes through the finally block, which posts
     * traffic figures, so results and errors are both counted. Success returns a NetworkResponse;
     * failures leave as NetworkError, ServerError or NoConnectionError.
     */
    private NetworkResponse doPerformRequest(VolleyRequest<?> request) throws VolleyError {
        Content content = null;
        HttpResponse httpResponse = null;
        NetworkResponse networkResponse = null;
        Map<String, String> responseHeaders = null;
        boolean success = false;
        // Default code; each failing branch sets its own code before it builds its error response.
        int errorCode = Content.ERROR_IO_EXCEPTION;
        String bizType = "";

        // Tags socket traffic from this thread for Android's per-tag traffic accounting.
        TrafficStats.setThreadStatsTag(0xA00B);
        Map<String, String> params = request.getParams();
        if (params != null) {
            // bizType becomes null when the params lack that key, and is passed in that state to
            // every statistics call.
            bizType = params.get("bizType");
        }

        RequestStatisticsPoster.notifyRequestStart(bizType, request.getUrl(), (String) request.getTag());
        // The start time set here is the base for every elapsed-time figure reported below.
        request.setStartTime(System.currentTimeMillis());
        // Gather headers.
        Map<String, String> headers = new HashMap<String, String>();
        try {
            // Cache headers go in before the Range header, and this whole map is summed into the
            // request traffic in the finally block.
            addCacheHeaders(headers, request.getCacheEntry());
            if(request.isSurpportRange()) {
                boolean addRanges = setRangeHeader(request, headers);
                // false means the cache already holds the whole body, so the attempt returns a
                // successful 200 with no body and sends nothing.
                if (!addRanges) {
                    networkResponse = new NetworkResponse(200, true, null, 0, null);
                    return networkResponse;
                }
            }
            httpResponse = mHttpStack.performRequest(request, headers);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            // Each header name maps to its last value, and lookups below use exact names such as
            // "Location".
            responseHeaders = convertHeaders(httpResponse.getAllHeaders());
            boolean needRequestMoved = statusCode == HttpStatus.SC_MOVED_PERMANENTLY || statusCode == HttpStatus.SC_MOVED_TEMPORARILY;
            if (needRequestMoved) {
                String location = null;
                location = responseHeaders.get("Location");
                boolean needRedirect = !TextUtils.isEmpty(location);
                // With an empty Location, a 301 or 302 falls through to the final else branch and
                // ends as an IOException, which the catch turns into a NetworkError with
                // ERROR_IO_EXCEPTION.
                if (needRedirect) {
                    // follow the redirect once; the result is reported as an error in any case
                    request.setRedirectUrl(location);
                    httpResponse = mHttpStack.performRequest(request, headers);
                    statusCode = httpResponse.getStatusLine().getStatusCode();
                    needRequestMoved = (statusCode == HttpStatus.SC_MOVED_PERMANENTLY || statusCode == HttpStatus.SC_MOVED_TEMPORARILY);
                    // Failure statistics are posted only if the second response is still a
                    // redirect; either way, the error carries the second status and its body.
                    if (needRequestMoved) {
                        RequestStatisticsPoster.notifyResultFailed(bizType, statusCode, (int) (System.currentTimeMillis() - request.getStartTime()), request.getUrl(), (String) request.getTag(), Content.ERROR_MSG_RESOURCE_MOVED);
                    }
                    errorCode = Content.ERROR_RSMOVED_TYPE;
                    networkResponse = new NetworkResponse(statusCode, false, errorEntityToBytes(httpResponse), errorCode, responseHeaders);
                    throw new NetworkError(networkResponse);
                }
            } else if (statusCode == HttpStatus.SC_NOT_MODIFIED) {
                //当304的时候如果本地有数据那么久直接返回，否则请求一个和本地缓存无关的网络错误.
                if (request.getCacheEntry() != null) {
                    request.finish("not-modified");
                    networkResponse = new NetworkResponse(HttpStatus.SC_NOT_MODIFIED, true, null, 0, responseHeaders);
                } else {
                    String errorMsg = Content.ERROR_MSG_NOT_MODIFIED;
                    RequestStatisticsPoster.notifyResultFailed(bizType, statusCode, (int) (System.currentTimeMillis() - request.getStartTime()), request.getUrl(), (String) request.getTag(), errorMsg);
                    errorCode = Content.ERROR_NOT_MODIFIED;
                    networkResponse = new NetworkResponse(statusCode, false, errorEntityToBytes(httpResponse), errorCode, responseHeaders);
                    throw new NetworkError(networkResponse);
                }
                return networkResponse;
            }

            if (statusCode == HttpStatus.SC_UNAUTHORIZED) {
                String errorMsg = Content.ERROR_MSG_AUTHENTICATION_FAILED;
                RequestStatisticsPoster.notifyResultFailed(bizType, statusCode, (int) (System.currentTimeMillis() - request.getStartTime()), request.getUrl(), (String) request.getTag(), errorMsg);
                errorCode = Content.ERROR_AUTHENTICATION_FAILED;
                networkResponse = new NetworkResponse(statusCode, false, errorEntityToBytes(httpResponse), errorCode, responseHeaders);
                throw new NetworkError(networkResponse);
            } else if (statusCode == HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE) {
                // Turning off range support and removing the cached part means that a later
                // attempt on this request skips setRangeHeader and downloads from the start.
                request.setSurpportRange(false);
                CacheClient cacheClient = getCacheClient(request);
                if (cacheClient != null) {
                    cacheClient.onRemoveData(request.getRequest());
                }
                String errorMsg = Content.ERROR_MSG_IO_EXCEPTION;
                RequestStatisticsPoster.notifyResultFailed(bizType, statusCode, (int) (System.currentTimeMillis() - request.getStartTime()), request.getUrl(), (String) request.getTag(), errorMsg);
                // This IOException is caught further down in this method, which, because
                // httpResponse is set, turns it into a NetworkError with status 416 and
                // ERROR_IO_EXCEPTION.
                throw new IOException("Range not satisfiable");
            } else if (statusCode >= 200 && statusCode <= 299) {
                // Some responses such as 204s do not have content. We must check.
                handleContentError(request, statusCode, responseHeaders, httpResponse.getEntity(), bizType);
                // handleContentError may already have thrown for an image URL whose response is
                // not an image. A 2xx response with no entity, such as a 204, leaves success false
                // and ends as the ServerError below with ERROR_GET_CONTENT.
                if (httpResponse.getEntity() != null) {
                    content = entityToBytes(httpResponse, request, responseHeaders);
                    success = content.isSuccess;
                    if (success) {
                        RequestStatisticsPoster.notifyResultSuccess(bizType, content.downloadSize, (int) (System.currentTimeMillis() - request.getStartTime()), request.getUrl(), (String) request.getTag());
                    }
                }
                if (!success) {
                    String errorMsg = Content.ERROR_MSG_GET_CONTENT;
                    // The failure is reported as 503 whatever the real 2xx status was, and the
                    // ServerError carries the reason from content, e.g. ERROR_CONTENT_RANGE or
                    // ERROR_SAVE_DATA.
                    RequestStatisticsPoster.notifyResultFailed(bizType, 503L, (int) (System.currentTimeMillis() - request.getStartTime()), request.getUrl(), (String) request.getTag(), errorMsg);
                    if (content == null) {
                        content = new Content();
                        content.isSuccess = false;
                        content.errorCode = Content.ERROR_GET_CONTENT;
                    }
                    errorCode = content.errorCode;
                    networkResponse = new NetworkResponse(503, content.isSuccess, null, errorCode, responseHeaders);
                    throw new ServerError(networkResponse);
                }
                // content is non-null here, since success can only be true after entityToBytes
                // ran; its buffer is null when the body took the streaming path.
                networkResponse = new NetworkResponse(statusCode, content.isSuccess, content.byteBuffer, content.errorCode, responseHeaders);
            } else {
                // Any other status, such as 3xx codes other than 301, 302 and 304, or 4xx and 5xx
                // codes other than 401 and 416, becomes an IOException for the catch below.
                String errorMsg = Content.ERROR_MSG_IO_EXCEPTION;
                RequestStatisticsPoster.notifyResultFailed(bizType, statusCode, (int) (System.currentTimeMillis() - request.getStartTime()), request.getUrl(), (String) request.getTag(), errorMsg);
                throw new IOException("Unknown exception");
            }
        } catch (SocketTimeoutException e) {
            errorCode = Content.ERROR_CONNECT_TIMEOUT;
            RequestStatisticsPoster.notifyResultFailed(bizType, 408L, (int) (System.currentTimeMillis() - request.getStartTime()), request.getUrl(), (String) request.getTag(), "Connect or socket timeout!");
            networkResponse = new NetworkResponse(408, false, null, errorCode, null);
            throw new NetworkError(networkResponse);
        } catch (ConnectTimeoutException e) {
            errorCode = Content.ERROR_CONNECT_TIMEOUT;
            RequestStatisticsPoster.notifyResultFailed(bizType, 408L, (int) (System.currentTimeMillis() - request.getStartTime()), request.getUrl(), (String) request.getTag(), "Connect or socket timeout!");
            networkResponse = new NetworkResponse(408, false, null, errorCode, null);
            throw new NetworkError(networkResponse);
        } catch (MalformedURLException e) {
            errorCode = Content.ERROR_BAD_REQUEST;
            RequestStatisticsPoster.notifyResultFailed(bizType, 400L, (int) (System.currentTimeMillis() - request.getStartTime()), request.getUrl(), (String) request.getTag(), ("Bad URL " + request.getUrl()));
            networkResponse = new NetworkResponse(400, false, null, errorCode, null);
            throw new NetworkError(networkResponse);
        } catch (IOException e) {

            // When a response was already received, including for the IOExceptions thrown
            // deliberately above, the result is a NetworkError with that status and any error
            // body. With no response, the failure counts as a connection problem and is reported
            // with status 0.
            if (httpResponse != null) {
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                String errorMsg = Content.ERROR_MSG_IO_EXCEPTION;
                RequestStatisticsPoster.notifyResultFailed(bizType, statusCode, (int) (System.currentTimeMillis() - request.getStartTime()), request.getUrl(), (String) request.getTag(), errorMsg);
                errorCode = Content.ERROR_IO_EXCEPTION;
                networkResponse = new NetworkResponse(statusCode, false, errorEntityToBytes(httpResponse), errorCode, responseHeaders);
                throw new NetworkError(networkResponse);
            } else {
                String errorMsg = Content.ERROR_MSG_IO_EXCEPTION;
                RequestStatisticsPoster.notifyResultFailed(bizType, 0L, (int) (System.currentTimeMillis() - request.getStartTime()), request.getUrl(), (String) request.getTag(), errorMsg);
                throw new NoConnectionError(e);
            }
        } finally {
            // Runs on every exit, including early returns and thrown errors. Each request header
            // adds its name and value lengths; e.g. Range with value bytes=1000- adds 5 + 11 = 16.
            long reqLen = calculateRequestTrafficLength(request);
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                reqLen += (key.length() + value.length());
            }
            // Downloaded bytes come only from content, so a failure before entityToBytes reports
            // just the request side.
            long fileLen = (content != null) ? content.downloadSize : 0;
            // Nothing is posted when both sides are zero.
            if (reqLen > 0 || fileLen > 0) {
                RequestStatisticsPoster.notifyTrafficState(bizType, reqLen, fileLen, request.getUrl(), (String) request.getTag());
            }
        }

        return networkResponse;
    }

    /**
     * do the actual good to send the volley request to server and get the response
     *
     * @param request
     * @param attemps
     * @return
     * @throws VolleyError
     */
    private NetworkResponse tryPerformRequest(VolleyRequest<?> request, int attemps) throws VolleyError {
        // Each attempt first checks the ignore-retry condition, and the loop stops at the first
        // success.
        NetworkResponse result = null;
        // With attemps of 0 or less, no request is sent and null is returned.
        for (int i = 0; i < attemps; i++) {
            try {
                if (logWhenIgnore(request, i, request.getUrl())) {
                    // Returns null, rather than a response or an error, once retries are to be
                    // skipped.
                    return null;
                }
                DoraemonLog.outLogError("BasicNetwork","do req "+i);
                result = doPerformRequest(request);
                break;
            } catch (VolleyError e) {
                //假如已经是最后一次，则继续抛出异常
                if (i >= attemps - 1) {
                    // The last failure is rethrown unchanged, so the caller sees the error from
                    // the final attempt.
                    throw e;
                }
                if (logWhenIgnore(request, i, request.getUrl())) {
                    return null;
                }
                // Linear backoff: 200 ms after the first failure and 400 ms after the second; with
                // 3 attempts the total wait is at most 600 ms.
                long delayMs = 200 * (i+1);
                try {
                    Thread.sleep(delayMs);
                } catch (InterruptedException interruptedException) {
                    DoraemonLog.e("BasicNetwork", "InterruptedException:" + interruptedException.getMessage());
                    // Restores the interrupt flag and gives up with the current error instead of
                    // retrying.
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
        return result;
    }

    @Override
    public NetworkResponse performRequest(VolleyRequest<?> request) throws VolleyError {
        RetryPolicy policy = request.getRetryPolicy();
        StatModel statModel = StatModelHelper.getStatModelFromRequest(request);
        // Without a retry policy, three attempts are made; the policy's count is used as the total
        // number of attempts, not as extra retries.
        int attemps = policy != null ? policy.getRetryCount() : 3;
        NetworkResponse result = null;

        if (mHttpHostReWriter != null) {
            boolean isRewriteRequest = mHttpHostReWriter.canRewrite(request.getUrl());
            if (statModel != null) {
                // rewriteState collects bits: 1 when the host is rewritten and 2 when a degraded
                // round ran, so 3 means both.
                statModel.rewriteState = 0;
            }
            // connection rule tag: 1 on the first try, 2 after degrading the host
            if (isRewriteRequest && request.getRequest() != null) {
                // The same tag key is set to 1 here and to 2 before the degraded round; it is set
                // only when the inner request exists.
                request.getRequest().setTag(539100451, 1);
                if (statModel != null) {
                    statModel.rewriteState |= 1;
                }
            }
            try {
                result = tryPerformRequest(request, attemps);
            } catch (VolleyError e) {

                // degrade the host and try again
                if (mHttpHostReWriter.canDegradeHost(request.getUrl()) && request.getRequest() != null) {
                    request.getRequest().setTag(539100451, 2);
                    if (statModel != null) {
                        statModel.rewriteState |= 2;
                    }
                    result = tryPerformRequest(request, attemps);
                } else {
                    throw e;
                }
            }
        } else {
            result = tryPerformRequest(request, attemps);
        }

        return result;
    }

    /**
     * Turns a cache entry into conditional request headers so that the server can reply 304, which
     * doPerformRequest then answers from the cache entry.
     */
    private void addCacheHeaders(Map<String, String> headers, Cache.Entry entry) {
        // If there's no cache entry, we're done.
        if (entry == null) {
            return;
        }

        if (entry.etag != null) {
            headers.put("If-None-Match", entry.etag);
        }

        if (entry.serverDate > 0) {
            Date refTime = new Date(entry.serverDate);
            // DateUtils formats the time in the HTTP date format that If-Modified-Since expects.
            headers.put("If-Modified-Since", DateUtils.formatDate(refTime));
        }
    }

    /**
     * Looks up the partly downloaded body in the cache client and asks the server for the rest. It
     * returns false only when the cached body already has the full length; no cached response
     * leaves downloaded at 0 and adds no Range header.
     */
    private boolean setRangeHeader(final VolleyRequest<?> request, Map<String, String> headers) {
        String range = "";
        long downloaded = 0;
        CacheClient cacheClient = getCacheClient(request);
        if (cacheClient != null) {
            Response resp = cacheClient.onReadData(request.getRequest());
            if (resp != null) {
                downloaded = resp.getResponseBody().length();
                long length = resp.dataLength();
                // already fully downloaded
                if (length != -1 && length == downloaded) {
                    return false;
                }
            }
        }

        if (downloaded > 0) {
            // e.g. 1000 cached bytes give "bytes=1000-", an open-ended range up to the end of the
            // resource.
            range = TextFormatter2.concat("bytes=", downloaded, "-");
            headers.put(RANGE_KEY, range);
        }
        return true;
    }

    /**
     * True only when the feature switch is on and the request is either canceled or marked to
     * ignore retries.
     */
    private boolean ignoreRetry(VolleyRequest<?> request){
        return RequestEnv.isIgnoreHttpErrorRetryWhenCancelFeatureOpen() && (request.isCanceled() || request.isIgnoreRetry());
    }

    private PooledByteBuffer errorEntityToBytes(HttpResponse httpResponse) {
        if (httpResponse == null) {
            return null;
        }
        return errorEntityToBytes(httpResponse.getEntity());
    }

    /**
     * Reads an error body to attach to a NetworkResponse. Any exception while reading is printed
     * and yields null, so building the error response does not fail because of the body.
     */
    private PooledByteBuffer errorEntityToBytes(HttpEntity entity) {
        try {
            return errorEntityToBytesImpl(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The match is case-sensitive, so "PNG" is not treated as an image suffix.
     */
    private boolean isImageSuffix(String suffix) {
        if ("jpg".equals(suffix) ||
            "jpeg".equals(suffix) ||
            "png".equals(suffix) ||
            "webp".equals(suffix) ||
            "gif".equals(suffix)) {
            return true;
        }

        return false;
    }

    /**
     * Reads a 2xx body and stores it through a cache client, choosing a buffered or a streaming
     * path by the total length. Range handling decides whether bytes already cached are kept and
     * continued or dropped first. The returned Content's isSuccess and errorCode tell
     * doPerformRequest whether to fail the attempt.
     */
    private Content entityToBytes(HttpResponse response, final VolleyRequest<?> request,Map<String, String> responseHeaders)
            throws IOException, ServerError {
        /**
         * content的长度校验
         */
        String rspHeaderStr = CommonUtils.map2JSONString(responseHeaders);
        final Content content = new Content();
        content.isSuccess = false;
        content.errorCode = Content.NO_ERROR;
        // Header bytes count toward downloaded traffic; the streaming path later replaces this
        // figure.
        content.downloadSize = rspHeaderStr.getBytes().length;
        content.byteBuffer = null;
        HttpEntity entity = response.getEntity();
        if (entity == null) {
            content.isSuccess = false;
            content.errorCode = Content.ERROR_GET_CONTENT;
            return content;
        }

        long contentLength = entity.getContentLength();
        long downloadLength = 0;
        final boolean isSupportRange = request.isSurpportRange();
        CacheClient cacheClient = null;
        // For cached requests, downloadLength becomes the size already stored for this request,
        // which a range response continues from.
        if (request.shouldCache()) {
            //当前请求需要进行缓存
            cacheClient = getCacheClient(request);
            Response cacheResponse = cacheClient.onReadData(request.getRequest());
            if (cacheResponse != null) {
                downloadLength = cacheResponse.getResponseBody().length();
            }
        } else {
            //不需要缓存，仅仅作为中转
            cacheClient = CacheClientManager.getInstance().getTmpCacheClient();
        }
        if (isSupportRange) {
            //支持断点续传
            if (HttpUtils.isSupportRange(response) && contentLength > 0) {
                // The entity carries only the remaining bytes, so the total is cached plus
                // remaining; e.g. 1000 cached and 4000 sent give 5000.
                contentLength += downloadLength;
                String contentRange = HttpUtils.getHeader(response, "Content-Range");
                // 不为空，并且不等于指定值
                if (!TextUtils.isEmpty(contentRange)) {
                    // For that example the expected text is "bytes 1000-4999". It only has to
                    // occur somewhere in the header, so a trailing "/5000" still matches.
                    String rangeStr = StringConcat2.concat("bytes ", downloadLength, "-").append(contentLength - 1).toString();
                    if (TextUtils.indexOf(contentRange, rangeStr) == -1) {
                        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
                        sb.append("The Content-Range Header is invalid Assume[").append(rangeStr).append("] vs Real[").append(contentRange).append("please remove the download file .");
                        DoraemonLog.outLogError("BasicNetwork", sb.toString());
                        // On a mismatch, the partial data is discarded and range support is turned
                        // off, so a later attempt downloads the whole body.
                        request.setSurpportRange(false);
                        cacheClient.onRemoveData(request.getRequest());
                        content.isSuccess = false;
                        content.errorCode = Content.ERROR_CONTENT_RANGE;
                        return content;
                    }
                }
            } else if (downloadLength > 0 && !HttpUtils.isSupportRange(response)) {
                // The server is not answering with a range, so the cached part is dropped and
                // progress counts from zero.
                cacheClient.onRemoveData(request.getRequest());
                downloadLength = 0;
            }
        } else {
            // Without range support, any earlier partial body is removed, so the stored data comes
            // only from this response.
            if (downloadLength > 0) {
                cacheClient.onRemoveData(request.getRequest());
                downloadLength = 0;
            }
        }

        // The total length is recorded under a lower-case key in the headers that are saved along
        // with the body.
        responseHeaders.put("content-length", Long.toString(contentLength));
        InputStream in = null;
        // 当且仅当小于500K的时候进行特别处理
        if (contentLength > 0 && contentLength <= 512000) {
            PooledByteBufferOutputStream bytes = null;
            PooledByteBufferInputStream cacheStream = null;
            byte[] byteTmp = null;
            long progressCount = 0;
            // The label lets a null stream leave the try block early while the finally block still
            // consumes the entity and releases buffers; content then stays unsuccessful with
            // ERROR_GET_CONTENT.
            isSupportRange: try {
                // The pooled stream is sized from the entity's own length, which here is at most
                // contentLength and so fits an int.
                bytes = PoolFactory.getInstance().getPooledByteBufferFactory().newOutputStream((int) entity.getContentLength());
                in = entity.getContent();
                if (in == null) {
                    content.isSuccess = false;
                    content.errorCode = Content.ERROR_GET_CONTENT;
                    break isSupportRange;
                }
                byteTmp = ByteArrayPool.getBuf(65536);
                int count = 0;
                while ((count = in.read(byteTmp)) != -1) {
                    bytes.write(byteTmp, 0, count);
                    content.downloadSize += count;
                    progressCount += count;
                    // Progress counts only this response's bytes against the total, unlike the
                    // streaming monitor, which starts from the cached length.
                    request.deliverProgress(contentLength, progressCount);
                }
                content.isSuccess = true;
                content.byteBuffer = bytes.toByteBuffer();
                // The cache gets its own stream over the buffer, while content.byteBuffer stays
                // the body that is returned to the caller.
                cacheStream = new PooledByteBufferInputStream(bytes.toByteBuffer());
                // The body is delivered from content.byteBuffer, so a failed save only drops the
                // broken cache entry, as the streaming branch does.
                if (!cacheClient.onSaveData(request.getRequest(), cacheStream, content.byteBuffer.size(), CommonUtils.map2JSONString(responseHeaders).getBytes())) {
                    cacheClient.onRemoveData(request.getRequest());
                }
            } finally {
                try {
                    entity.consumeContent();
                } catch (IOException e1) {
                    VolleyLog.e("Error occured when calling consumingContent");
                }
                ByteArrayPool.returnBuf(byteTmp);
                if (bytes != null) {
                    bytes.close();
                }
                if (cacheStream != null) {
                    cacheStream.closeByteBuffer();
                }
            }
        } else {
            InputStreamWrapper inputStreamWrapper = null;
            try {
                in = entity.getContent();
                if(in==null){
                    content.isSuccess=false;
                    content.errorCode=Content.ERROR_GET_CONTENT;
                    return content;
                }
                inputStreamWrapper = new InputStreamWrapper(in, request);
                // The monitor starts from downloadLength and measures progress against
                // contentLength, which already includes the cached bytes when resuming.
                InputStreamWrapper.InputStreamMonitor monitor = new InputStreamMonitorImpl(downloadLength,contentLength,request);

                inputStreamWrapper.setMonitor(monitor);
                // The cache client reads the wrapped stream while saving, and the result of the
                // save decides whether the download succeeded.
                content.isSuccess = cacheClient.onSaveData(request.getRequest(), inputStreamWrapper, contentLength, CommonUtils.map2JSONString(responseHeaders).getBytes());
                // Replaces the header-size starting value with the count of body bytes read from
                // this response.
                content.downloadSize = ((InputStreamMonitorImpl) monitor).getDownloadSize();
                if (content.isSuccess) {
                    //长度不可得，那么采用下载的大小
                    if(contentLength<=0){
                        responseHeaders.put("content-length", Long.toString(content.downloadSize));
                    }
                } else {
                    content.errorCode = Content.ERROR_SAVE_DATA;
                    // A failed save removes whatever part was stored, so no truncated body is left
                    // behind for a later resume.
                    cacheClient.onRemoveData(request.getRequest());
                }
            } finally {
                entity.consumeContent();
                if (null != inputStreamWrapper) {
                    inputStreamWrapper.close();
                }
            }

        }
        return content;
    }

    /**
     * Buffers an error body only when its length is known and positive; chunked or unknown-length
     * bodies give null without being read.
     */
    private PooledByteBuffer errorEntityToBytesImpl(HttpEntity entity) throws IOException, ServerError {
        if (entity == null) {
            return null;
        }
        if (entity.getContentLength() <= 0) {
            return null;
        }
        PooledByteBufferOutputStream bytes = null;
        byte[] byteTmp = null;
        try {
            bytes = PoolFactory.getInstance().getPooledByteBufferFactory().newOutputStream((int) entity.getContentLength());
            InputStream in = entity.getContent();
            if (in == null) {
                return null;
            }
            byteTmp = ByteArrayPool.getBuf(65536);
            int count;
            while ((count = in.read(byteTmp)) != -1) {
                bytes.write(byteTmp, 0, count);
            }
            PooledByteBuffer buffer = bytes.toByteBuffer();
            return buffer;
        } finally {
            try {
                entity.consumeContent();
            } catch (IOException e1) {
                VolleyLog.e("Error occured when calling consumingContent");
            }
            ByteArrayPool.returnBuf(byteTmp);
            if (bytes != null) {
                bytes.close();
            }
        }
    }

    /**
     * A later header with the same name replaces an earlier one, and names keep the server's case,
     * so lookups must use the exact spelling.
     */
    private static Map<String, String> convertHeaders(Header[] headers) {
        Map<String, String> result = new HashMap<String, String>();
        for (int i = 0; i < headers.length; i++) {
            result.put(headers[i].getName(), headers[i].getValue());
        }
        return result;
    }

    @Override
    public HttpStack getHttpStack() {
        return mHttpStack;
    }

    /**
     * Falls back to the manager's default client when the request names none.
     */
    private CacheClient getCacheClient(VolleyRequest<?> request) {
        CacheClient cacheClient = request.getCacheClient();
        if (cacheClient == null) {
            cacheClient = CacheClientManager.getInstance().getDefaultCacheClient();
        }
        return cacheClient;
    }

    /**
     * Acts only on URLs whose mime type, as given by UrlUtil, starts with "image". It rejects a
     * 2xx response whose Content-Type does not look like an image by turning off range support,
     * removing cached data and throwing a NetworkError with status 503 and ERROR_CONTENT_TYPE. A
     * missing or empty Content-Type is accepted.
     */
    private void handleContentError(VolleyRequest request, int statusCode,
                                    Map<String, String> responseHeaders, HttpEntity entity, String bizType) throws NetworkError {
        String mimeType = UrlUtil.getMimeType(request.getUrl());
        if (!TextUtils.isEmpty(mimeType) && mimeType.startsWith(IMAGE)) {
            String contentType = responseHeaders.get(CONTENT_TYPE_KEY);
            if (!TextUtils.isEmpty(contentType)) {
                //大写的会被转成lower case检查
                contentType = contentType.toLowerCase();
                // A type with a slash is judged by its main type; a type without one is compared
                // directly against the image suffixes.
                int index = contentType.indexOf('/');
                if (-1 != index) {
                    String mainType = contentType.substring(0, index);
                    //contentType存在而且不为image时，才进行判断
                    if (!IMAGE.equals(mainType) && !ApplicationMimeUtils.isImage(contentType)) {
                        String suffix = responseHeaders.get(CONTENT_DISPOSITION_KEY);
                        if (!TextUtils.isEmpty(suffix)) {
                            // The suffix is the text after the first dot; e.g. "attachment;
                            // filename=a.png" gives "png". With no dot the whole header is kept,
                            // since indexOf gives -1 and substring(0) returns everything.
                            int begin = suffix.indexOf('.');
                            suffix = suffix.substring(begin + 1);
                        } else {
                            // Without Content-Disposition the main type itself is checked; e.g.
                            // "text" from "text/html" fails the check.
                            suffix = mainType;
                        }

                        // When mIsFromImageRequest is set, this branch passes whatever the suffix
                        // is; the no-slash branch below does not consult the flag.
                        if (!mIsFromImageRequest && !isImageSuffix(suffix)) {
                            request.setSurpportRange(false);
                            CacheClient cacheClient = getCacheClient(request);
                            if (cacheClient != null) {
                                cacheClient.onRemoveData(request.getRequest());
                            }
                            String errorMsg = Content.ERROR_MSG_CONTENT_TYPE;
                            RequestStatisticsPoster.notifyResultFailed(bizType, 503L, (int) (System.currentTimeMillis() - request.getStartTime()), request.getUrl(), (String) request.getTag(), errorMsg);
                            NetworkResponse response = new NetworkResponse(503, false, errorEntityToBytes(entity), Content.ERROR_CONTENT_TYPE, responseHeaders);
                            throw new NetworkError(response);
                        }
                    }
                } else {
                    // e.g. a bare "png" passes here, while a bare "image" goes on to the
                    // Content-Disposition check.
                    if (!isImageSuffix(contentType)) {
                        String suffix = responseHeaders.get(CONTENT_DISPOSITION_KEY);
                        if (!TextUtils.isEmpty(suffix)) {
                            int begin = suffix.indexOf('.');
                            suffix = suffix.substring(begin + 1);
                        } else {
                            suffix = null;
                        }
                        if (suffix == null || !isImageSuffix(suffix)) {
                            request.setSurpportRange(false);
                            CacheClient cacheClient = getCacheClient(request);
                            if (cacheClient != null) {
                                cacheClient.onRemoveData(request.getRequest());
                            }
                            String errorMsg = Content.ERROR_MSG_CONTENT_TYPE;
                            RequestStatisticsPoster.notifyResultFailed(bizType, 503L, (int) (System.currentTimeMillis() - request.getStartTime()), request.getUrl(), (String) request.getTag(), errorMsg);
                            NetworkResponse response = new NetworkResponse(503, false, errorEntityToBytes(entity), Content.ERROR_CONTENT_TYPE, responseHeaders);
                            throw new NetworkError(response);
                        }
                    }
                }
            }
        }
    }

    /**
     * True for equal types, treating jpg and jpeg as the same type; false when reqType is null and
     * the pair is not a jpg/jpeg pair.
     */
    private boolean isSameType(String reqType, String rspType) {
        if (("jpg".equals(reqType) || "jpeg".equals(reqType)) && ("jpg".equals(rspType) || "jpeg".equals(rspType))) {
            return true;
        }

        if (reqType != null && reqType.equals(rspType)) {
            return true;
        }

        return false;
    }

    /**
     * Logs and returns true when ignoreRetry holds; times is the attempt index written into the
     * log line.
     */
    private boolean logWhenIgnore(VolleyRequest<?> request, int times, String errorMsg) {
        if(ignoreRetry(request)){
            DoraemonLog.e("BasicNetwork", StringUtils.getAppendString("ignore retry for ", String.valueOf(times), ", url = ", request.getUrl()));
            return true;
        } else {
            return false;
        }
    }
}
