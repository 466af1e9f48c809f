/*
 * Builds the outgoing header map and stores it on the request before handing off to the next link.
 * Headers are layered in order: conditional cache headers from any cached entry, then the
 * request's own headers, which override them, then an optional Range header for resumable
 * downloads, then User-Agent, Host and Cookie additions. For range-capable requests whose cached
 * data is already complete, the chain stops here with a successful response. Cookie injection
 * applies only to a fixed list of hosts and to one domain together with its subdomains.
 */
package com.alibaba.doraemon.impl.request.http.chain.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.doraemon.AuthInfoFetcher;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.impl.request.Cache;
import com.alibaba.doraemon.impl.request.CacheClientManager;
import com.alibaba.doraemon.impl.request.NetworkResponse;
import com.alibaba.doraemon.impl.request.VolleyError;
import com.alibaba.doraemon.impl.request.VolleyRequest;
import com.alibaba.doraemon.impl.request.http.model.VolleyRequestExt;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.impl.cookie.DateUtils;

import unnamed.StringBuilderHelper;
import unnamed.TextFormatter2;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class RequestHeaderInterceptor extends BaseInterceptor {

    /**
     * Matched both exactly and with a leading dot as a suffix, so subdomains qualify but a host
     * that merely ends in the same letters without the dot does not.
     */
    private static final String DING_TALK_HOST_SUFFIX = "chat.example";
    private static final String KEY_COOKIE = "Cookie";
    private static final String NAME = "RequestHeaderInterceptor";
    private static final String KEY_HOST = "Host";
    private static final String RANGE_KEY = "Range";
    private static final String USER_AGENT = "User-Agent";
    /**
     * Exact host names that also receive the auth cookie; the static block fills the list once.
     */
    private static final List<String> sHostNeedCookieHeader = new ArrayList<>();

    static {
        sHostNeedCookieHeader.add("img01.cdn.example");
    }

    /**
     * Adds If-None-Match from the entry's ETag and If-Modified-Since from its server date as an
     * HTTP date; a zero or negative server date adds nothing, and a null entry adds no headers.
     */
    private void addCacheHeaders(Map<String, String> headers, Cache.Entry entry) {
        if (entry == null) {
            return;
        }

        if (entry.etag != null) {
            headers.put("If-None-Match", entry.etag);
        }

        if (entry.serverDate > 0) {
            headers.put("If-Modified-Since", DateUtils.formatDate(new Date(entry.serverDate)));
        }
    }

    /**
     * Gated by a switch, and matched against the rewritten URL's host, so matching follows any
     * host rewrite. The cookie has the form accessToken=T;deviceId=D, and each part is included
     * only when it is non-empty. It is appended after any existing Cookie value with a semicolon:
     * an existing value a=b with token t and device d gives a=b;accessToken=t;deviceId=d.
     */
    private void addCookieHeader(@NonNull VolleyRequestExt volleyRequestExt, @NonNull Map<String, String> headers) {
        if (DoraemonSwitch.isAddCookieHeader()) {
            String hostRewriteUrl = volleyRequestExt.getHostRewriteUrl();
            if (hostRewriteUrl == null) {
                return;
            }
            String host = Uri.parse(hostRewriteUrl).getHost();
            if (host == null) {
                return;
            }

            if (sHostNeedCookieHeader.contains(host) || host.equals(DING_TALK_HOST_SUFFIX)
                    || host.endsWith("." + DING_TALK_HOST_SUFFIX)) {
                DDStringBuilder dd = DDStringBuilderProxy.getDDStringBuilder();
                String accessToken = AuthInfoFetcher.getInstance().getAccessToken();
                if (!TextUtils.isEmpty(accessToken)) {
                    dd.append("accessToken").append("=").append(accessToken);
                }
                String deviceId = AuthInfoFetcher.getInstance().getDeviceId();
                if (!TextUtils.isEmpty(deviceId)) {
                    dd.append(";");
                    dd.append("deviceId").append("=").append(deviceId);
                }
                String cookie = dd.toString();
                String originCookie = headers.get(KEY_COOKIE);
                if (TextUtils.isEmpty(originCookie)) {
                    headers.put(KEY_COOKIE, cookie);
                } else {
                    dd = DDStringBuilderProxy.getDDStringBuilder();
                    dd.append(originCookie).append(";").append(cookie);
                    headers.put(KEY_COOKIE, dd.toString());
                }
            }
        }

    }

    private void addHostHeader(VolleyRequestExt volleyRequestExt, Map<String, String> headers) {
        if (volleyRequestExt.isNeedAppendHostHeader()) {
            String url = volleyRequestExt.getHostRewriteUrl();
            if (url != null) {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                if (uri.getPort() > 0 && DoraemonSwitch.appendPortToHost()) {
                    host = StringBuilderHelper.builderOf(host, ":").append(uri.getPort()).toString();
                }
                headers.put(KEY_HOST, host);
            }
        }
    }

    /**
     * A User-Agent supplied by the caller is never replaced; nothing is added when no fetcher is
     * registered or it returns an empty value.
     */
    private void addUAHeaders(Map<String, String> headers) {
        if (!headers.containsKey(USER_AGENT) && null != Doraemon.getUserAgentFetcher()) {
            String UA = Doraemon.getUserAgentFetcher().getUserAgent();
            if (!TextUtils.isEmpty(UA)) {
                headers.put(USER_AGENT, UA);
            }
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public NetworkResponse interceptor(@NonNull VolleyRequestExt volleyRequestExt, @Nullable HttpResponse ret) throws VolleyError {

        // A new map on each call, which setHeaders then stores on the request.
        Map<String, String> headers = new HashMap<>();
        VolleyRequest<?> volleyRequest = volleyRequestExt.getVolleyRequest();
        addCacheHeaders(headers, volleyRequest.getCacheEntry());
        // Caller headers are added after the cache headers, so they override conditional headers
        // with the same name.
        headers.putAll(volleyRequest.getHeaders());
        if (volleyRequest.isSurpportRange()) {
            boolean hasNeedLoad = setRangeHeader(volleyRequest, headers);
            if (!hasNeedLoad) {
                // The cached copy is already complete, so a successful 200 response is returned
                // without calling the next link and nothing goes to the network.
                return new NetworkResponse(200, true, null, 0, null);
            }
        }
        addUAHeaders(headers);
        addHostHeader(volleyRequestExt, headers);
        addCookieHeader(volleyRequestExt, headers);
        volleyRequestExt.setHeaders(headers);
        return next(volleyRequestExt, ret);
    }

    /**
     * Reads cached data for the request through the request's own cache client, or the default one
     * if it has none. It returns false when the cached body length equals the recorded full
     * length; a dataLength of -1 never counts as complete. Otherwise it returns true and, when N
     * cached bytes exist, adds Range bytes=N-. For example, 4096 cached bytes of 10000 gives
     * bytes=4096-, and no cache gives no Range header.
     */
    public boolean setRangeHeader(VolleyRequest<?> volleyRequest, Map<String, String> headers) {

        CacheClient cacheClient = volleyRequest.getCacheClient();
        if (null == cacheClient) {
            cacheClient = CacheClientManager.getInstance().getDefaultCacheClient();
        }
        long contentLength = 0;
        Response response = null;
        if (null != cacheClient) {
            response = cacheClient.onReadData(volleyRequest.getRequest());
        }
        if (null != response) {
            contentLength = response.getResponseBody().length();
            long dataLength = response.dataLength();
            if (dataLength != -1 && dataLength == contentLength) {
                return false;
            }
        }
        if (contentLength > 0) {
            headers.put(RANGE_KEY, TextFormatter2.concat("bytes=", contentLength, "-"));
        }
        return true;
    }
}
