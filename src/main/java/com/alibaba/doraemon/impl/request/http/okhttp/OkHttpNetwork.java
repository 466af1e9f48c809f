/*
 * Sends one Volley-style request through OkHttp and returns it as an Apache HttpResponse.
 * performRequest picks a client by host, convertToOkHttpRequest builds the OkHttp request with
 * monitor and timeout tags, the call runs synchronously, and convertResponse copies status,
 * headers and a streaming body into Apache types. On a socket timeout, HTTP/2 HTTPS connections to
 * that host can be evicted from the client's pool by reflection. The raw response stays in a field
 * so that release, called after the entity is read, can close it.
 */
package com.alibaba.doraemon.impl.request.http.okhttp;

import android.text.TextUtils;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.impl.request.RequestUtil;
import com.alibaba.doraemon.impl.request.VolleyError;
import com.alibaba.doraemon.impl.request.VolleyRequest;
import com.alibaba.doraemon.impl.request.http.BaseNetwork;
import com.alibaba.doraemon.impl.request.http.certs.HttpsTrustHelper;
import com.alibaba.doraemon.impl.request.http.model.RequestContext;
import com.alibaba.doraemon.impl.request.http.model.VolleyRequestExt;
import com.alibaba.doraemon.impl.request.statistics.RequestUsabilityStatistic;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.internal.Util;
import okhttp3.internal.connection.RealConnection;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import android.annotation.NonNull;
import okhttp3.MediaType;

public class OkHttpNetwork extends BaseNetwork {

    private static final String POINT_HEADER_DUPLICATE = "header_duplicate";

    private static final String MODULE = "general";

    /**
     * Last OkHttp response from performRequest, or null when the call threw. A later call on the
     * same instance overwrites it, so release closes only the latest one.
     */
    private Response mOkHttpResponse;

    /**
     * Removes from the pool every HTTP/2 connection whose address is HTTPS with exactly this host,
     * then closes their sockets, so the next call to that host opens a new connection. Does
     * nothing for a null pool or an empty host, and never throws.
     */
    private void removeTimeoutConnect(ConnectionPool pool, String host) {
        if (pool == null || TextUtils.isEmpty(host)) {
            return;
        }
        try {
            traceInfo("clearOkhttpPool before pool size: " + pool.connectionCount() + ", idle size: " + pool.idleConnectionCount());
            // OkHttp keeps its connections in the pool's delegate (RealConnectionPool.connections).
            Field delegateField = ConnectionPool.class.getDeclaredField("delegate");
            delegateField.setAccessible(true);
            Object realPool = delegateField.get(pool);
            // Both field names are looked up on OkHttp internals; if either is absent,
            // NoSuchFieldException lands in the catch below and the pool is left as it was.
            Field connectionsField = realPool.getClass().getDeclaredField("connections");
            connectionsField.setAccessible(true);
            Collection<RealConnection> connections = (Collection<RealConnection>) connectionsField.get(realPool);
            if (connections == null || connections.isEmpty()) {
                return;
            }
            //找出来要remove的连接
            ArrayList<RealConnection> connectionsBeRemoved = new ArrayList<>();
            for (RealConnection connection : connections) {
                if (connection != null) {
                    // HTTP/1.x connections to the host are skipped and stay pooled.
                    if (Protocol.HTTP_2 != connection.protocol()) {
                        continue;
                    }
                    HttpUrl url = connection.route().address().url();
                    if (url.isHttps() && TextUtils.equals(host, url.host())) {
                        connectionsBeRemoved.add(connection);
                    }
                }
            }

            //开始删除
            Iterator<RealConnection> iterator = connectionsBeRemoved.iterator();
            // Removal works from the separate list after the scan, because removing from the pool
            // collection while iterating it would throw ConcurrentModificationException.
            while (iterator.hasNext()) {
                RealConnection connection = iterator.next();
                if (connection == null) {
                    continue;
                }
                connections.remove(connection);
                Util.closeQuietly(connection.socket());
            }

            traceInfo("clearOkhttpPool after pool size: " + pool.connectionCount() + ", idle size: " + pool.idleConnectionCount());
        } catch (Throwable throwable) {
            traceInfo("clearOkhttpPool exception" + throwable.getMessage());
            HashMap<String, String> detail = new HashMap<>();
            detail.put("description", "removeOkHttpConnect fail");
            detail.put("detail", throwable.getMessage());
            DoraemonSwitch.robotAlarm(
                    "+UZ6M0FS3mjWCABWsrVM2WQcLmHmCLnqQob+zshrjGnducqI1rF42QDzUCWoLDeFmcX7BDsXNsQZeRHi1kCgcvsaBkGOYBppVZk0gjnQ5Zl1JXUfMGEbgwT5u5oP9BqZ3wyvOLhxJOLbLGyyTS5G4Tf3GhY6uWhqLy6t0XEBwLU=",
                    detail, 1);
        }
    }

    /**
     * Counts one duplicate-header event, with the request host (or "unknown" when there is no
     * request URL) and the header name as dimensions.
     */
    private void reportHeaderDuplicate(@NonNull okhttp3.Response resp, @NonNull String headerName) {
        HashMap<String, String> dimensions = new HashMap<>();
        okhttp3.Request shadowRequest = resp.request();
        if (shadowRequest != null && shadowRequest.url() != null) {
            dimensions.put("host", shadowRequest.url().host());
        } else {
            dimensions.put("host", "unknown");
        }
        dimensions.put("headerName", headerName);
        RequestUsabilityStatistic.getInstance().reportCount(1, MODULE, POINT_HEADER_DUPLICATE, dimensions, null);
    }

    public HttpResponse convertResponse(final Response response) {
        //构造protocolVersion
        Protocol protocol = response.protocol();
        String protocolText = Protocol.HTTP_1_0.toString();
        if (protocol != null) {
            protocolText = protocol.toString();
        }
        // The protocol's text becomes the protocol name, with a fixed version of 1.1. An HTTP/2
        // response therefore yields name "h2", version 1.1; a null protocol falls back to the
        // HTTP/1.0 text.
        ProtocolVersion version = new ProtocolVersion(protocolText, 1, 1);

        //构造status line
        BasicStatusLine statusLine = new BasicStatusLine(version, response.code(), response.message());

        //response
        BasicHttpResponse httpResponse = new BasicHttpResponse(statusLine);

        //header
        Headers headers = response.headers();
        if (headers != null) {
            for (int index = 0; index < headers.size(); index++) {
                String name = headers.name(index);
                if (!TextUtils.isEmpty(name)) {
                    String value = headers.value(index);
                    // Only the first value of each header name is kept. Every later value with
                    // that name, such as a second Set-Cookie, is dropped and reported once.
                    // Headers with empty names are skipped.
                    if (httpResponse.containsHeader(name)) {
                        reportHeaderDuplicate(response, name);
                    } else {
                        httpResponse.addHeader(name, value);
                    }
                }
            }
        }

        //entity
        BasicHttpEntity entity = new BasicHttpEntity();
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            // The entity wraps the live body stream, so the OkHttp response must stay open until
            // the caller has read it. contentLength is -1 when OkHttp does not know the length.
            entity.setContent(responseBody.byteStream());
            entity.setContentLength(responseBody.contentLength());
            MediaType mediaType = responseBody.contentType();
            if (mediaType != null) {
                entity.setContentType(mediaType.toString());
            }
        }
        httpResponse.setEntity(entity);
        return httpResponse;
    }

    /**
     * Maps URL, headers, method and body onto an OkHttp Request, and attaches fresh monitor and
     * timeout models as typed tags that can be fetched by class. Expects a non-null volley request
     * and request context.
     */
    public Request convertToOkHttpRequest(@NonNull VolleyRequestExt requestExt) throws VolleyError {
        String callServerUrl = requestExt.getCallServerUrl();
        Map<String, String> headers = requestExt.getHeaders();
        VolleyRequest volleyRequest = requestExt.getVolleyRequest();
        Request.Builder okHttpRequestBuilder = new Request.Builder();
        okHttpRequestBuilder.url(callServerUrl);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry != null) {
                    okHttpRequestBuilder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }

        RequestBody okHttpRequestBody = null;
        String method = volleyRequest.getRequestMethod();
        // Only these three methods get a body. OkHttp rejects a null body for them, so an empty
        // payload becomes a zero-length body with the request's content type. Other methods are
        // built with a null body.
        if ("POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method)) {
            byte[] body = volleyRequest.getBody();
            if (body != null && body.length > 0) {
                MediaType mediaType = MediaType.parse(volleyRequest.getBodyContentType());
                byte[] bodyBytes = volleyRequest.getBody();
                okHttpRequestBody = RequestBody.create(mediaType, bodyBytes, 0, bodyBytes.length);
            } else {
                traceInfo("convertToOkHttpRequest body is null: " + method);
                okHttpRequestBody = RequestBody.create(MediaType.parse(volleyRequest.getBodyContentType()), new byte[0], 0, 0);
            }

        }

        okHttpRequestBuilder.method(method, okHttpRequestBody);
        CacheControl.Builder cacheControlBuilder = new CacheControl.Builder();
        // no-store keeps responses out of any cache configured on the client.
        cacheControlBuilder.noStore();
        okHttpRequestBuilder.cacheControl(cacheControlBuilder.build());
        //附上监控模型
        OkHttpMonitorModel monitorModel = new OkHttpMonitorModel();
        okHttpRequestBuilder.tag(OkHttpMonitorModel.class, monitorModel);
        // The same monitor instance goes on the request tag and on requestExt, so values filled in
        // during the call are visible to the caller afterwards.
        requestExt.monitorModel = monitorModel;
        //附上重试模型
        int requestTimeout = volleyRequest.getTimeoutMs();
        // Connection and read timeouts both start from getTimeoutMs. The retry counters copied
        // below let getSmartConnectionTimeout shrink the connection timeout per attempt.
        RequestTimeoutModel timeoutModel = new RequestTimeoutModel(requestTimeout, requestTimeout);
        RequestContext requestContext = requestExt.requestContext;
        timeoutModel.retryTimes = requestContext.retryTimes;
        timeoutModel.canRetryCount = requestContext.canRetryCount;
        okHttpRequestBuilder.tag(RequestTimeoutModel.class, timeoutModel);
        return okHttpRequestBuilder.build();
    }

    @Override
    public HttpResponse performRequest(@NonNull VolleyRequestExt requestExt) throws VolleyError, IOException {
        traceInfo("OkHttpNetwork: " + requestExt);
        OkHttpClient client = null;
        try {
            String originUrl = requestExt.getCallServerUrl();
            String host = RequestUtil.getUrlHost(originUrl);
            // Hosts for which certificate checks are skipped get the all-certificates client, and
            // other hosts use the shared one. Any failure getting a client becomes a VolleyError.
            if (HttpsTrustHelper.getInstance().ignoreCertCheck(host)) {
                client = OkHttpClientFetcher.getInstance().getClientTrustAllCerts();
            } else {
                client = OkHttpClientFetcher.getInstance().fetchOkHttpClient();
            }
        } catch (Throwable throwable) {
            traceInfo("get okHttp client exception: " + throwable.getMessage());
            throw new VolleyError("okhttp get failed");
        }
        okhttp3.Response response = null;
        // Each call replaces the process-wide default cookie handler with a new in-memory manager
        // that accepts all cookies.
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        Request okHttpRequest = convertToOkHttpRequest(requestExt);
        try {
            response = client.newCall(okHttpRequest).execute();
            return convertResponse(response);
        } catch (SocketTimeoutException e) {
            //连接超时连接池内需要清理
            if (DoraemonSwitch.removeOkHttpTimeoutConnection()) {
                removeTimeoutConnect(client.connectionPool(), okHttpRequest.url().host());
            }
            throw e;
        } finally {
            this.mOkHttpResponse = response;
        }
    }

    @Override
    public void release() {
        try {
            if (mOkHttpResponse != null) {
                mOkHttpResponse.close();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
