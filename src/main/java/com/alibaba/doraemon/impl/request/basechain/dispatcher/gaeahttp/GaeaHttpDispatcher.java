/*
 * Sends a request through GaeaHttpClient and turns its callbacks into posts on the given delivery.
 * sendRequest first converts the request; if conversion throws VolleyError, or the client reports
 * the request does not need speeding up, it records a degrade with GaeaHttpStatistic and runs
 * NetworkDispatcherV3 inline instead. Otherwise it builds a config from the request's streaming
 * flag and timeout and executes with a callback. That callback forwards progress, maps a success
 * into a VolleyResponse, or maps a failure into a VolleyError, and does nothing once the request
 * is canceled.
 */
package com.alibaba.doraemon.impl.request.basechain.dispatcher.gaeahttp;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.impl.request.NetworkResponse;
import com.alibaba.doraemon.impl.request.OutInputStream;
import com.alibaba.doraemon.impl.request.RequestUtil;
import com.alibaba.doraemon.impl.request.ResponseDelivery;
import com.alibaba.doraemon.impl.request.VolleyError;
import com.alibaba.doraemon.impl.request.VolleyRequest;
import com.alibaba.doraemon.impl.request.VolleyResponse;
import com.alibaba.doraemon.impl.request.basechain.dispatcher.IRequestDispatcher;
import com.alibaba.doraemon.impl.request.http.NetworkDispatcherV3;
import com.alibaba.doraemon.impl.request.model.IExtraInfo;
import com.alibaba.doraemon.impl.request.model.IHeaders;
import com.alibaba.doraemon.impl.request.model.RequestHeaders;
import com.dingtalk.gaea.http.jni.GaeaHttpConfig;
import com.dingtalk.gaea.http.jni.GaeaHttpError;
import com.dingtalk.gaea.http.jni.GaeaHttpHeader;
import com.dingtalk.gaea.http.jni.GaeaHttpRequest;
import com.dingtalk.gaea.http.jni.GaeaHttpResponse;
import com.dingtalk.gaea.http.jni.GaeaHttpStreamingResponse;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.GaeaHttpCallback;
import unnamed.GaeaHttpClient;
import android.annotation.NonNull;

public class GaeaHttpDispatcher implements IRequestDispatcher {

    private static final String TRACE_TAG = "gaeaHttp";
    /**
     * Tag key set on the underlying request at send time, marking requests that went through this
     * dispatcher.
     */
    public static final int TAG_GAEA_HTTP = 538379014;


    @Override
    public void sendRequest(@NonNull final VolleyRequest<?> volleyRequest,
                            @NonNull final ResponseDelivery delivery) {
        traceInfo("GaeaHttpDispatcher: " + volleyRequest);
        // A request canceled before sending returns without any call to delivery.
        if (volleyRequest.isCanceled()) {
            traceInfo(volleyRequest, "is canceled");
            return;
        }
        volleyRequest.getRequest().setTag(TAG_GAEA_HTTP, Boolean.TRUE);
        // Host is resolved up front so both fallback paths and onFailure can report it in degrade
        // statistics.
        final String host = RequestUtil.getUrlHost(volleyRequest.getUrl());
        GaeaHttpRequest gaeaHttpRequest;
        try {
            gaeaHttpRequest = convertToGaeaHttpRequest(volleyRequest);
            // requests that gain nothing from gaea fall back to the plain http dispatcher
            if (!GaeaHttpClient.getInstance().needSpeed(gaeaHttpRequest)) {
                traceInfo("GaeaHttpDispatcher, need not speed");
                GaeaHttpStatistic.getInstance().commitDegrade(host, "400", "need not speed");
                new NetworkDispatcherV3(volleyRequest, delivery).run();
                return;
            }

        } catch (VolleyError e) {
            traceInfo("GaeaHttpDispatcher, volley error" + e.getMessage());
            GaeaHttpStatistic.getInstance().commitDegrade(host, "400", e.getMessage());
            // Same fallback as the need-not-speed case, with the exception message as the degrade
            // reason.
            new NetworkDispatcherV3(volleyRequest, delivery).run();
            return;
        }
        // Streaming flag and timeout are copied from the request; the callback below is the only
        // path by which results reach delivery.
        GaeaHttpConfig config = new GaeaHttpConfig();
        config.streaming = volleyRequest.isStreaming();
        config.timeout = volleyRequest.getTimeoutMs();
        GaeaHttpCallback callback = new GaeaHttpCallback() {
            @Override
            public void onProgress(GaeaHttpStreamingResponse response) {
                traceInfo(volleyRequest, "GaeaHttpDispatcher onProgress: " + getResponseTraceInfo(response));
                // Null progress events and events after cancellation are dropped; otherwise the
                // buffer and its currentBytes count go straight to the request.
                if (response == null) {
                    return;
                }
                if (volleyRequest.isCanceled()) {
                    traceInfo(volleyRequest, "GaeaHttpDispatcher onProgress, and is cancel");
                    return;
                }
                volleyRequest.deliverProgress(response.buffer, response.currentBytes);
            }

            @Override
            public void onSuccess(final GaeaHttpResponse gaeaHttpResponse) {
                traceInfo("GaeaHttpDispatcher onSuccess: " + getResponseTraceInfo(gaeaHttpResponse));
                if (volleyRequest.isCanceled()) {
                    traceInfo(volleyRequest, "GaeaHttpDispatcher onSuccess, and is cancel");
                    return;
                }

                // A null response still ends the request, with an error whose NetworkResponse is
                // filled with -1 values and nulls.
                if (null == gaeaHttpResponse) {
                    VolleyError error = new VolleyError();
                    error.networkResponse = new NetworkResponse(-1, false, null, -1, null);
                    delivery.postError(volleyRequest, error);
                    return;
                }
                int httpStatus = gaeaHttpResponse.status;
                // A null payload is reported with length 0; headers collapse to one value per
                // name, keeping the first one seen.
                VolleyResponse<?> response = VolleyResponse.success(
                        httpStatus,
                        OutInputStream.fromBytes(gaeaHttpResponse.payload),
                        null == gaeaHttpResponse.payload ? 0L : gaeaHttpResponse.payload.length,
                        convertToHeaders(gaeaHttpResponse.headers)
                );
                // headers() reconverts the raw header list on every call and keeps repeated names,
                // unlike the map passed to success above.
                response.setExtraInfo(new IExtraInfo() {
                    @Override
                    public IHeaders headers() {
                        return convertToHeadersExt(gaeaHttpResponse.headers);
                    }

                    @Override
                    public String protocol() {
                        return "";
                    }
                });
                delivery.postResponse(volleyRequest, response);
            }

            @Override
            public void onFailure(GaeaHttpError gaeaHttpError) {
                traceInfo("GaeaHttpDispatcher fail: " + gaeaHttpError);
                if (volleyRequest.isCanceled()) {
                    traceInfo(volleyRequest, "GaeaHttpDispatcher onFailure, and is cancel");
                    return;
                }
                // Each failure on a live request is also recorded as a degrade, with the client's
                // code and reason.
                GaeaHttpStatistic.getInstance().commitDegrade(host, gaeaHttpError.code, gaeaHttpError.reason);
                VolleyError error = new VolleyError(gaeaHttpError.reason);
                int statusCode = -1;
                try {
                    // Non-numeric codes leave the status code at -1; for example "404" gives 404,
                    // while "timeout" stays -1.
                    statusCode = Integer.parseInt(gaeaHttpError.code);
                } catch (Throwable throwable) {
                    // ignore
                }
                error.networkResponse = new NetworkResponse(gaeaHttpError.status, false, null, statusCode, null);
                delivery.postError(volleyRequest, error);
            }
        };
        GaeaHttpClient.getInstance().execute(gaeaHttpRequest, config, callback);

    }

    /**
     * Copies URL, method, headers and body into a new GaeaHttpRequest; a header list is always
     * created, even when the request has no headers.
     */
    private GaeaHttpRequest convertToGaeaHttpRequest(@NonNull VolleyRequest<?> volleyRequest) throws VolleyError {
        GaeaHttpRequest gaeaHttpRequest = new GaeaHttpRequest();

        gaeaHttpRequest.url = volleyRequest.getUrl();

        // convertToHeaders
        Map<String, String> headerFields = volleyRequest.getHeaders();
        gaeaHttpRequest.headers = new ArrayList<>();
        if (headerFields != null) {
            for (Map.Entry<String, String> entry : headerFields.entrySet()) {
                // Null map entries are skipped; each other entry becomes one GaeaHttpHeader in map
                // iteration order.
                if (entry != null) {
                    gaeaHttpRequest.headers.add(new GaeaHttpHeader(entry.getKey(), entry.getValue()));
                }
            }
        }

        // convertToMethod
        String method = volleyRequest.getRequestMethod();
        gaeaHttpRequest.method = method;

        //body
        byte[] body = volleyRequest.getBody();
        // A non-empty body is decoded as UTF-8 text; a null or zero-length body is logged and
        // replaced by an empty string, so the body field is never null.
        if (null != body && body.length > 0) {
            gaeaHttpRequest.body = new String(body, StandardCharsets.UTF_8);
            return gaeaHttpRequest;
        }
        traceInfo("convertToGaeaHttpRequest body is null: " + method);
        String m = "";
        gaeaHttpRequest.body = m;
        return gaeaHttpRequest;
    }

    /**
     * Walks a copy of the list and keeps the first value for each header name; for example,
     * [("Set-Cookie","a"), ("Set-Cookie","b")] yields {"Set-Cookie":"a"}. A null list gives an
     * empty map.
     */
    private Map<String, String> convertToHeaders(List<GaeaHttpHeader> gaeaHttpHeaders) {
        Map<String, String> headersMap = new HashMap<>();
        if (null != gaeaHttpHeaders) {
            List<GaeaHttpHeader> httpHeaders = new ArrayList<>(gaeaHttpHeaders.size());
            httpHeaders.addAll(gaeaHttpHeaders);
            for (GaeaHttpHeader httpHeader : httpHeaders) {
                if (null != httpHeader) {
                    if (!headersMap.containsKey(httpHeader.name)) {
                        headersMap.put(httpHeader.name, httpHeader.value);
                    }
                }
            }
        }
        return headersMap;
    }

    /**
     * Passes every non-null header to the builder, repeated names included, iterating over a copy
     * of the list; a null list builds an empty header set.
     */
    private IHeaders convertToHeadersExt(List<GaeaHttpHeader> gaeaHttpHeaders) {
        RequestHeaders.Builder builder = new RequestHeaders.Builder();
        if (gaeaHttpHeaders != null) {
            List<GaeaHttpHeader> httpHeaders = new ArrayList<>(gaeaHttpHeaders.size());
            httpHeaders.addAll(gaeaHttpHeaders);
            for (GaeaHttpHeader header : httpHeaders) {
                if (header == null) {
                    continue;
                }
                builder.addHeader(header.name, header.value);
            }
        }
        return builder.build();
    }

    /**
     * Log summary only: request id, status, reason, header count and payload size, with no
     * separators between the fields; "empty" when the response is null.
     */
    private String getResponseTraceInfo(GaeaHttpResponse gaeaHttpResponse) {
        if (null == gaeaHttpResponse) {
            return "empty";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("requestId:").append(gaeaHttpResponse.requestId)
                .append("status:").append(gaeaHttpResponse.status)
                .append("reason:").append(gaeaHttpResponse.reason);
        ArrayList<GaeaHttpHeader> headers = gaeaHttpResponse.headers;
        int headerSize = headers != null ? headers.size() : 0;
        builder.append("headerSize:").append(headerSize);
        byte[] payload = gaeaHttpResponse.payload;
        int contentSize = payload != null ? payload.length : 0;
        builder.append("contentSize:").append(contentSize);
        return builder.toString();
    }

    private String getResponseTraceInfo(GaeaHttpStreamingResponse response) {
        if (null == response) {
            return "empty";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("currentBytes:")
                .append(response.currentBytes)
                .append("totalBytes:")
                .append(response.totalBytes);
        return builder.toString();
    }

    private void traceInfo(String msg) {
        DoraemonLog.outLogError(TRACE_TAG, msg);
    }

    /**
     * Prefixes the message with the request's hash code so log lines from concurrent requests can
     * be told apart.
     */
    private void traceInfo(@NonNull VolleyRequest<?> volleyRequest, String msg) {
        DoraemonLog.outLogError(TRACE_TAG, "[" + volleyRequest.hashCode() + "]" + msg);
    }
}
