package com.alibaba.doraemon.impl.request;

import com.alibaba.android.dingtalkbase.Constants;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

/** Small reads of HTTP answers and hosts for the request interceptors. */
public final class HttpUtils {
    private HttpUtils() {
    }

    /** Whether the host is the app's own domain or one under it. */
    public static boolean isDingtalkHost(String host) {
        if (host == null) {
            return false;
        }
        String lower = host.toLowerCase();
        return lower.endsWith(Constants.DINGTALK_DOMAIN_SUFFIX)
                || lower.equals(Constants.DINGTALK_DOMAIN_SUFFIX.substring(1));
    }

    /** Whether the server answered a range request with a part of the body (206 or a Content-Range). */
    public static boolean isSupportRange(HttpResponse response) {
        if (response == null) {
            return false;
        }
        return (response.getStatusLine() != null
                && response.getStatusLine().getStatusCode() == HttpStatus.SC_PARTIAL_CONTENT)
                || response.getFirstHeader("Content-Range") != null;
    }

    /** The first value of the header, or null when the answer has none. */
    public static String getHeader(HttpResponse response, String name) {
        if (response == null) {
            return null;
        }
        Header header = response.getFirstHeader(name);
        return header == null ? null : header.getValue();
    }
}
