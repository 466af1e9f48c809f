/*
 * Sends volley requests through OkHttp. It uses a client routed through a SOCKS proxy that the
 * pluggable RequestHttpProxy starts on first use, or a plain fallback client when that start
 * fails. sendRequest obtains a client through a callback, sendRequestWithClient converts the
 * request and enqueues it, and the OkHttp callback passes the response to processResponse.
 * processResponse reports status and headers, then body bytes as progress, then finish, or an
 * error instead. Both clients are built lazily, once, and shared by all requests; each has its own
 * dispatcher with a fixed pool of 64 threads and does not follow redirects.
 */
package com.alibaba.doraemon.impl.request.basechain.dispatcher.httpproxy;

import com.alibaba.doraemon.androidutils.ToastUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.impl.request.ResponseDelivery;
import com.alibaba.doraemon.impl.request.VolleyError;
import com.alibaba.doraemon.impl.request.VolleyRequest;
import com.alibaba.doraemon.impl.request.basechain.dispatcher.IRequestDispatcher;
import com.alibaba.doraemon.impl.request.http.okhttp.OkHttpClientFetcher;
import com.alibaba.doraemon.impl.request.http.okhttp.OkHttpMonitorModel;
import com.alibaba.doraemon.impl.request.model.IExtraInfo;
import com.alibaba.doraemon.impl.request.model.IHeaders;
import com.alibaba.doraemon.impl.request.model.RequestHeaders;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.Executors;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okhttp3.MediaType;
import android.annotation.NonNull;

public class HttpProxyDispatcher implements IRequestDispatcher {

    /**
     * Error code given to deliverError for every failure raised here rather than by the server.
     */
    private static final int ERROR_CODE_LOCAL = -2;

    private static final String TRACE_TAG = "GaeaHttpProxy";

    private static final String UNKNOWN = "unknown";

    private static final String PROXY_HOST_DEFAULT = "127.0.0.1";
    private static final int PROXY_PORT_DEFAULT = 8080;

    private static final String HEADER_KEY_CONTENT_ENCODING = "content-encoding";

    private final Object mClientBuildLock = new Object();
    private final Object mFallbackClientBuildLock = new Object();

    private OkHttpClient mProxyClient;
    private OkHttpClient mFallbackClient;

    /**
     * Set once the fallback toast has been shown, so it appears at most once per dispatcher
     * instance.
     */
    private boolean mHasShowFallbackTips;

    /**
     * Builds the fallback client at most once, from the default client's settings. The outer null
     * check skips the lock once the client exists, and the inner one stops two threads that both
     * saw null from each building a client.
     */
    private void checkAndBuildFallbackClient() {
        if (null != mFallbackClient) {
            return;
        }

        synchronized (mFallbackClientBuildLock) {
            if (null == mFallbackClient) {
                OkHttpClient.Builder builder = OkHttpClientFetcher.getInstance().newDefaultOkHttpClient().newBuilder();
                // Redirect responses are delivered to the request as they are, not followed.
                builder.followRedirects(false);
                builder.dispatcher(new Dispatcher(Executors.newFixedThreadPool(64)));
                mFallbackClient = new OkHttpClient(builder);
            }
        }
    }

    /**
     * Hands the callback the proxy client if it exists. Otherwise it starts the proxy under the
     * lock, and the start callback either builds the proxy client on success or falls back. A
     * failed start leaves mProxyClient null, so each later request calls startProxy again before
     * it uses the fallback. When RequestHttpProxy has no implementation, that callback runs at
     * once with an unsuccessful result, so the fallback is chosen while this thread still holds
     * the lock.
     */
    private void checkAndInitOkHttpClient(@NonNull final IFetchHttpClientCallback callback) {
        if (null != mProxyClient) {
            callback.onResult(mProxyClient);
            return;
        }

        RequestHttpProxyInfo info = new RequestHttpProxyInfo();
        info.address = PROXY_HOST_DEFAULT;
        info.port = PROXY_PORT_DEFAULT;
        synchronized (mClientBuildLock) {
            if (null == mProxyClient) {
                RequestHttpProxy.getInstance().startProxy(info, new RequestHttpProxyStartCallback() {
                    @Override
                    public void onResult(RequestHttpProxyStartResult result) {
                        traceInfo("HttpProxyDispatcher start proxy result:" + result);

                        if (null != result && result.success) {
                            OkHttpClient.Builder builder = OkHttpClientFetcher.getInstance().newDefaultOkHttpClient().newBuilder();
                            builder.proxy(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(result.address, result.port)));
                            builder.followRedirects(false);
                            builder.dispatcher(new Dispatcher(Executors.newFixedThreadPool(64)));
                            mProxyClient = new OkHttpClient(builder);
                            callback.onResult(mProxyClient);
                        } else {
                            traceInfo("HttpProxyDispatcher start proxy fail, use fallback client");
                            checkAndBuildFallbackClient();
                            callback.onResult(mFallbackClient);
                        }
                    }
                });
            } else {
                // Another thread built the client while this one waited for the lock.
                callback.onResult(mProxyClient);
            }
        }
    }

    /**
     * Copies each OkHttp header name and value pair into RequestHeaders in index order; a null
     * input gives headers built with no entries.
     */
    private RequestHeaders convertToHeadersExt(Headers okHttpHeaders) {
        RequestHeaders.Builder builder = new RequestHeaders.Builder();
        if (null != okHttpHeaders) {
            for (int i = 0; i < okHttpHeaders.size(); i++) {
                builder.addHeader(okHttpHeaders.name(i), okHttpHeaders.value(i));
            }
        }
        return builder.build();
    }

    /**
     * Streams the body to the request in reads of up to 4096 bytes. The second argument is the
     * running total, not the chunk size: reads of 4096 and then 100 bytes give calls with 4096 and
     * then 4196. The same buffer is refilled on each read, so its contents change after each call
     * returns.
     */
    private void deliverProgressInner(VolleyRequest<?> volleyRequest, @NonNull InputStream inputStream) throws IOException {
        byte[] buffer = new byte[4096];
        int length;
        int total = 0;
        while ((length = inputStream.read(buffer)) != -1) {
            total += length;
            volleyRequest.deliverProgress(buffer, total);
        }
    }

    private String getProtocol(@NonNull Response okHttpResponse) {
        if (null == okHttpResponse.protocol()) {
            return UNKNOWN;
        } else {
            return okHttpResponse.protocol().toString();
        }
    }

    /**
     * One-line log summary. The fields are joined without separators, and contentLength is -1 when
     * OkHttp does not know the body size.
     */
    private String getResponseTraceInfo(Response okHttpResponse) {
        if (null == okHttpResponse) {
            return "empty";
        }
        return "" + "status:" + okHttpResponse.code() + "reason:" + okHttpResponse.message()
                + "headerSize:" + (null != okHttpResponse.headers() ? okHttpResponse.headers().size() : 0)
                + "contentSize:" + (null != okHttpResponse.body() ? okHttpResponse.body().contentLength() : 0)
                + "contentEncoding:" + (null != okHttpResponse.headers() ? okHttpResponse.headers().values(HEADER_KEY_CONTENT_ENCODING) : null);
    }

    /**
     * Shows a one-time toast when a request goes through the fallback client; nothing is shown
     * when the running mode is 4.
     */
    private void printFallbackForDeveloper() {
        if (4 == Doraemon.getRunningMode()) {
            return;
        }

        if (mHasShowFallbackTips) {
            return;
        }

        mHasShowFallbackTips = true;
        ToastUtils.show(Doraemon.getContext(), "fallback with normal okhttp");
    }

    /**
     * Delivery goes in the order deliverResponseReceived, then progress, then deliverFinish. Any
     * exception while reading the body becomes deliverError in place of finish.
     */
    private void processResponse(@NonNull final VolleyRequest<?> volleyRequest, final Response okHttpResponse, ResponseDelivery delivery) {
        // A canceled request gets no callbacks, and its body stream is closed so that OkHttp can
        // release the connection.
        if (volleyRequest.isCanceled()) {
            traceInfo(volleyRequest, "processResponse, and is cancel");
            if (null != okHttpResponse.body()) {
                releaseCloseable(okHttpResponse.body().byteStream());
            }
            return;
        }

        if (null == okHttpResponse) {
            volleyRequest.deliverError(ERROR_CODE_LOCAL, "http response is null");
            return;
        }

        // Headers are rebuilt on each call. Content-encoding is blanked only when a streaming
        // request with auto-decode on gets a gzip or deflate body.
        IExtraInfo extraInfo = new IExtraInfo() {
            @Override
            public IHeaders headers() {
                RequestHeaders headers = convertToHeadersExt(okHttpResponse.headers());
                if (volleyRequest.isStreaming() && volleyRequest.isAutoDecodeContent()
                        && AutoDecoderHelper.getInstance().needAuthDecode(okHttpResponse)) {
                    traceInfo(volleyRequest, "auto decode, remove content-encoding header");
                    headers.update(HEADER_KEY_CONTENT_ENCODING, "");
                }
                return headers;
            }

            @Override
            public String protocol() {
                return getProtocol(okHttpResponse);
            }
        };

        // Status and headers go out before any body bytes are read.
        volleyRequest.deliverResponseReceived(okHttpResponse.code(), extraInfo);

        ResponseBody okHttpResponseBody = okHttpResponse.body();
        // A missing body still counts as a completed response.
        if (null == okHttpResponseBody) {
            traceInfo(volleyRequest, "responseBody is null");
            volleyRequest.deliverFinish();
            return;
        }

        InputStream inputStream = okHttpResponseBody.byteStream();
        try {
            if (volleyRequest.isStreaming()) {
                if (volleyRequest.isAutoDecodeContent()) {
                    // Any encoding other than a single gzip or deflate value yields null here, and
                    // the raw bytes are delivered unchanged.
                    IAutoDecoder decoder = AutoDecoderHelper.getInstance().getAutoDecoder(okHttpResponse);
                    if (decoder == null) {
                        traceInfo(volleyRequest, "HttpProxyDispatcher processStreaming, auto decode, but this format is not support");
                        deliverProgressInner(volleyRequest, inputStream);
                    } else {
                        traceInfo(volleyRequest, "HttpProxyDispatcher processStreaming, auto decode");
                        decoder.decode(volleyRequest, inputStream);
                    }
                } else {
                    traceInfo(volleyRequest, "HttpProxyDispatcher processStreaming, not auto decode");
                    deliverProgressInner(volleyRequest, inputStream);
                }
            } else {
                // A non-streaming request reads the whole body into memory and delivers it in one
                // call, with its full length as the total.
                byte[] bytes = okHttpResponseBody.bytes();
                volleyRequest.deliverProgress(bytes, bytes.length);
            }

            volleyRequest.deliverFinish();

        } catch (Throwable t) {
            traceInfo(volleyRequest, "processResponse exception: " + t.getMessage());
            volleyRequest.deliverError(ERROR_CODE_LOCAL, "http response process error: " + t.getMessage());
        } finally {
            releaseCloseable(okHttpResponseBody.byteStream());
            releaseCloseable(inputStream);
        }
    }

    private void releaseCloseable(Closeable closeable) {
        try {
            if (null != closeable) {
                closeable.close();
            }
        } catch (Throwable t) {
            traceInfo("releaseStream exception: " + t.getMessage());
        }
    }

    /**
     * A null client makes the request fail at once. The client type is decided by identity: any
     * client other than mProxyClient counts as fallback, and that type is carried in the monitor
     * tag on the OkHttp request.
     */
    private void sendRequestWithClient(OkHttpClient client, @NonNull final VolleyRequest<?> volleyRequest, @NonNull final ResponseDelivery delivery) {
        if (null == client) {
            traceInfo(volleyRequest, "client is null");
            volleyRequest.deliverError(ERROR_CODE_LOCAL, "proxy start error");
            return;
        }

        String clientType;
        if (client == mProxyClient) {
            traceInfo(volleyRequest, "HttpProxyDispatcher sendRequestWithClient with proxy");
            clientType = "proxy";
        } else {
            traceInfo(volleyRequest, "HttpProxyDispatcher sendRequestWithClient with proxy fallback");
            printFallbackForDeveloper();
            clientType = "proxy_fallback";
        }

        traceInfo(volleyRequest, "HttpProxyDispatcher sendRequestWithClient:" + volleyRequest);
        // Lets the proxy implementation see the request before the call is built; it does nothing
        // when no implementation is set.
        RequestHttpProxy.getInstance().beforeRequest(volleyRequest.getRequest());
        try {
            Call okHttpRequest = client.newCall(convertToOkHttpRequest(volleyRequest, clientType));
            Callback callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    traceInfo(volleyRequest, "HttpProxyDispatcher sendRequestWithClient failed: " + e.getMessage());
                    volleyRequest.deliverError(ERROR_CODE_LOCAL, "failed: " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    traceInfo(volleyRequest, "HttpProxyDispatcher sendRequestWithClient onResponse: " + getResponseTraceInfo(response));
                    processResponse(volleyRequest, response, delivery);
                }
            };
            okHttpRequest.enqueue(callback);
        } catch (Throwable t) {
            traceInfo("HttpProxyDispatcher sendRequestWithClient exception: " + t.getMessage());
            volleyRequest.deliverError(ERROR_CODE_LOCAL, "failed: " + t.getMessage());
        }
    }

    private void traceInfo(@NonNull VolleyRequest<?> volleyRequest, String log) {
        DoraemonLog.outLogError(TRACE_TAG, "[" + volleyRequest.hashCode() + "]" + log);
    }

    /**
     * Builds the OkHttp request from the URL, headers, method and body. It is marked no-store, so
     * the response is neither read from nor written to OkHttp's cache, and it is tagged with an
     * OkHttpMonitorModel that carries the client type.
     */
    public Request convertToOkHttpRequest(@NonNull final VolleyRequest<?> volleyRequest, String clientType) throws VolleyError {
        String url = volleyRequest.getUrl();
        Map<String, String> headers = volleyRequest.getHeaders();

        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (null != entry) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }

        String method = volleyRequest.getRequestMethod();

        RequestBody requestBody = null;
        // OkHttp requires a body for POST, PUT and PATCH, so an empty one is supplied when the
        // request has none; any other method is sent with a null body.
        if ("POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method)) {
            if (null != volleyRequest.getBody() && volleyRequest.getBody().length > 0) {
                // MediaType.parse returns null for a content type it cannot parse, and the body is
                // then sent without a content type.
                requestBody = RequestBody.create(MediaType.parse(volleyRequest.getBodyContentType()), volleyRequest.getBody(), 0, volleyRequest.getBody().length);
            } else {
                requestBody = RequestBody.create(MediaType.parse(volleyRequest.getBodyContentType()), new byte[0], 0, 0);
            }
        }
        builder.method(method, requestBody);

        CacheControl.Builder cacheControlBuilder = new CacheControl.Builder();
        cacheControlBuilder.noStore();
        builder.cacheControl(cacheControlBuilder.build());

        OkHttpMonitorModel model = new OkHttpMonitorModel();
        model.clientType = clientType;
        builder.tag(OkHttpMonitorModel.class, model);
        return builder.build();
    }



    @Override
    public void sendRequest(@NonNull final VolleyRequest<?> volleyRequest, @NonNull final ResponseDelivery delivery) {
        if (volleyRequest.isCanceled()) {
            traceInfo(volleyRequest, "is canceled");
            return;
        }

        checkAndInitOkHttpClient(new IFetchHttpClientCallback() {
            @Override
            public void onResult(OkHttpClient client) {
                sendRequestWithClient(client, volleyRequest, delivery);
            }
        });
    }

    private void traceInfo(String log) {
        DoraemonLog.outLogError(TRACE_TAG, log);
    }

    /**
     * Receives the proxy client, or the fallback client when the proxy could not be started.
     */
    public interface IFetchHttpClientCallback {
        void onResult(OkHttpClient okHttpClient);
    }
}
