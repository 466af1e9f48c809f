/*
 * Stand-in for the Doraemon framework's RequestConfig (the maker's in-house Android library, not
 * served): the request layer's app-given settings; of them the callers read only the configured
 * resolver, which this app does not give (so ConfigDns falls through to the other resolvers).
 */
package com.alibaba.doraemon.impl.request.http;

import com.alibaba.doraemon.impl.request.http.dns.IRequestDns;

public final class RequestConfig {
    private static volatile IRequestDns sRequestDns;

    private RequestConfig() {
    }

    public static IRequestDns getRequestDns() {
        return sRequestDns;
    }
}
