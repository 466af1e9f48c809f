package com.alibaba.sdk.android.httpdns.h;

/**
 * Stand-in for the HTTP DNS SDK's request failure (the maker's SDK, not served): the HTTP status
 * code of a failed resolve request and the server's message. ErrorUtils2 reports getCode();
 * RetryingRequest asks h() whether the request may be repeated: only when the server side failed
 * (5xx); a refused request (4xx) fails the same way again.
 */
public class b extends Exception {
    private final int code;

    public b(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean h() {
        return code >= 500;
    }
}
