/*
 * Shared base for chain links. Each subclass supplies getName and interceptor, and calls next to
 * run the following link, which setNext must have wired beforehand. next writes begin and end
 * trace lines keyed by the request's hash code around the downstream call, so nested links produce
 * nested traces. The helpers derive values for statistics: a business type from request params, a
 * status code from an error, and a host from a URL.
 */
package com.alibaba.doraemon.impl.request.http.chain.interceptor;

import android.net.Uri;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.impl.request.NetworkResponse;
import com.alibaba.doraemon.impl.request.VolleyError;
import com.alibaba.doraemon.impl.request.VolleyRequest;
import com.alibaba.doraemon.impl.request.http.chain.IRequestInterceptor;
import com.alibaba.doraemon.impl.request.http.chain.RequestChainException;
import com.alibaba.doraemon.impl.request.http.error.UnknownHostError;
import com.alibaba.doraemon.impl.request.http.model.VolleyRequestExt;

import java.util.Map;

import org.apache.http.HttpResponse;

import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class BaseInterceptor implements IRequestInterceptor {

    private static final String TRACE_TAG = "request";

    private IRequestInterceptor next;

    /**
     * Returns an empty string when the request has no params, and null when the params lack a
     * bizType key.
     */
    public String getBizType(@NonNull VolleyRequest<?> request) {
        Map<String, String> params = request.getParams();
        if (null != params) {
            return params.get("bizType");
        }
        return "";
    }

    /**
     * Uses the HTTP status when the error carries a response; otherwise -1001 for UnknownHostError
     * and -1000 for any other error.
     */
    public int getStatusCodeFromVolleyError(@NonNull VolleyError error) {
        int code;
        if (error.networkResponse != null) {
            code = error.networkResponse.statusCode;
        } else {
            if (error instanceof UnknownHostError) {
                code = -1001;
            } else {
                code = -1000;
            }
        }
        return code;
    }

    /**
     * "unknown" is returned only when parsing throws; a URL that parses but has no host yields
     * null from getHost.
     */
    public String getUrlHost(String urlString) {
        try {
            return Uri.parse(urlString).getHost();
        } catch (Throwable e) {
            // fall through to the default host name
        }
        return "unknown";
    }

    @Override
    public NetworkResponse next(@NonNull VolleyRequestExt request, @Nullable HttpResponse ret) throws VolleyError, RequestChainException {
        if (null != next) {
            traceInfo(next.getName() + "[begin]" + "[" + request.hashCode() + "]");
            NetworkResponse response = next.interceptor(request, ret);
            traceInfo(next.getName() + "[end]" + "[" + request.hashCode() + "]");
            return response;
        } else {
            throw new RequestChainException("has no next, check chain");
        }
    }

    public void setNext(IRequestInterceptor next) {
        this.next = next;
    }

    public void traceInfo(String msg) {
        DoraemonLog.outLogError(TRACE_TAG, msg);
    }
}
