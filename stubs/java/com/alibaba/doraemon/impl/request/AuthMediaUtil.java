/*
 * Stand-in for the Doraemon framework's AuthMediaUtil (the maker's in-house Android library, not
 * served): the HTTP url a long-link media download falls back to - the same host and path over
 * https, authorised by the link's session cookie the caller adds. The first form drops the query,
 * the second (taken when the switch "get auth media url case query" is on) keeps it. Null when the
 * url is not a long-link one, and the caller then keeps it as it is.
 */
package com.alibaba.doraemon.impl.request;

public final class AuthMediaUtil {
    private static final String LWP_SCHEME = "lwp://";

    private AuthMediaUtil() {
    }

    public static String getAuthMediaUrl(String url, VolleyRequest<?> request) {
        String httpUrl = getAuthMediaUrlV2(url, request);
        if (httpUrl == null) {
            return null;
        }
        int query = httpUrl.indexOf('?');
        return query < 0 ? httpUrl : httpUrl.substring(0, query);
    }

    public static String getAuthMediaUrlV2(String url, VolleyRequest<?> request) {
        if (url == null || !url.regionMatches(true, 0, LWP_SCHEME, 0, LWP_SCHEME.length())) {
            return null;
        }
        return "https://" + url.substring(LWP_SCHEME.length());
    }
}
