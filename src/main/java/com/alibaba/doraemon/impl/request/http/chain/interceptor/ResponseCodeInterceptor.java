/*
 * Checks the HTTP status of a response and decides whether the chain continues. A 301 or 302 that
 * has a Location header becomes a RedirectError carrying that location. A request that only wants
 * headers returns at once. A 304 with a cache entry is returned as success. A 304 without one, a
 * 401, a 416 and every other non-2xx status become a NetworkError carrying the error body. Only a
 * 2xx status passes on to the next interceptor.
 */
package com.alibaba.doraemon.impl.request.http.chain.interceptor;

import android.text.TextUtils;

import com.alibaba.doraemon.impl.request.NetworkError;
import com.alibaba.doraemon.impl.request.NetworkResponse;
import com.alibaba.doraemon.impl.request.VolleyError;
import com.alibaba.doraemon.impl.request.VolleyRequest;
import com.alibaba.doraemon.impl.request.http.error.RedirectError;
import com.alibaba.doraemon.impl.request.http.model.VolleyRequestExt;
import com.alibaba.doraemon.request.CacheClient;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class ResponseCodeInterceptor extends ResponseBaseInterceptor {
    private static final String NAME = "ResponseCodeInterceptor";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public NetworkResponse interceptor(@NonNull VolleyRequestExt request, @Nullable HttpResponse httpResponse) throws VolleyError {
        // A null response fails here, before any status or header is read.
        if (httpResponse == null) {
            throw new VolleyError("httpResponse is null");
        }

        int statusCode = httpResponse.getStatusLine().getStatusCode();
        // The map is a HashMap, so the lookup for "Location" below matches only that exact case.
        Map<String, String> headers = convertHeaders(httpResponse.getAllHeaders());

        VolleyRequest<?> internalRequest = request.getVolleyRequest();

        // A 301 or 302 without a Location header falls through and ends as a NetworkError at the
        // non-2xx branch, unless the request only wants headers.
        if (statusCode == HttpStatus.SC_MOVED_PERMANENTLY
                || statusCode == HttpStatus.SC_MOVED_TEMPORARILY) {
            String location = headers.get("Location");
            if (!TextUtils.isEmpty(location)) {
                RedirectError redirectError = new RedirectError(location);
                internalRequest.setRedirectUrl(location);
                throw redirectError;
            }
        }

        // Requests that only want headers treat any remaining status as success, with no body and
        // without calling next.
        if (internalRequest.isJustHeader()) {
            return new NetworkResponse(statusCode, true, null, 0, headers);
        }

        if (statusCode == HttpStatus.SC_NOT_MODIFIED) {
            // A 304 counts as success only when a cached entry exists to serve; the request is
            // then finished as not-modified.
            if (internalRequest.getCacheEntry() == null) {
                throw new NetworkError(new NetworkResponse(statusCode, false, errorEntityToBytes(httpResponse),
                        5, headers));
            }
            internalRequest.finish("not-modified");
            return new NetworkResponse(HttpStatus.SC_NOT_MODIFIED, true, null, 0,
                    headers);
        } else if (statusCode == HttpStatus.SC_UNAUTHORIZED) {
            throw new NetworkError(new NetworkResponse(statusCode, false, errorEntityToBytes(httpResponse),
                    7, headers));
        } else if (statusCode == HttpStatus.SC_REQUESTED_RANGE_NOT_SATISFIABLE) {
            try {
                internalRequest.setSurpportRange(false);
                CacheClient cacheClient = getCacheClient(internalRequest);
                if (cacheClient != null) {
                    cacheClient.onRemoveData(internalRequest.getRequest());
                }
                // The IOException only jumps to the catch below, so a 416 always ends as a
                // NetworkError after range support is turned off and the cached data is removed.
                throw new IOException("Range not satisfiable");
            } catch (IOException e) {
                throw new NetworkError(new NetworkResponse(statusCode, false, errorEntityToBytes(httpResponse),
                        4, headers));
            }
        } else if (statusCode < HttpStatus.SC_OK || statusCode > 299) {
            throw new NetworkError(new NetworkResponse(statusCode, false, errorEntityToBytes(httpResponse),
                    4, headers));
        } else {
            // 如果状态码正常,可以继续进入下一环节
            return next(request, httpResponse);
        }
    }
}
