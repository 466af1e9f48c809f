/*
 * Per-request options: a mode type, a retry flag, a timeout and an optional header map that is
 * created only when the first header is added.
 */
package com.selrovel.idl.client;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    public static final int MODE_SYNC = 0;
    public static final int MODE_ASYNC = 1;

    public boolean retryable;

    public Map<String, String> headers;

    public long timeout;

    public int type;

    public void addHeader(String name, String value) {
        Map<String, String> headers;
        // The map is shared by reference, so headers added here also appear in any map passed to
        // setHeaders or the constructor, and the other way round.
        if ((headers = this.headers) == null) {
            headers = new HashMap<String, String>(2);
            this.headers = headers;
        }
        headers.put(name, value);
    }

    public String getHeader(String name) {
        // Returns null both when no map exists and when the name is absent.
        return headers == null ? null : headers.get(name);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public RequestParams() {
    }

    public RequestParams(int type, boolean retryable, long timeout, Map<String, String> headers) {
        this.type = type;
        this.retryable = retryable;
        this.timeout = timeout;
        this.headers = headers;
    }
}
