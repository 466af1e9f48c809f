/*
 * Stand-in for the Doraemon framework's NetworkResponse (the maker's in-house Android library, not served;
 * its request layer follows Volley): the status, body, error code and headers a network round trip gave.
 */
package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.image.memory.PooledByteBuffer;

import java.util.Map;

public class NetworkResponse {
    public final int statusCode;
    public final boolean isSuccess;
    public final PooledByteBuffer data;
    public final int errorCode;
    public final Map<String, String> headers;
    public long contentDownloadSize;

    public NetworkResponse(int statusCode, boolean isSuccess, PooledByteBuffer data, int errorCode,
                           Map<String, String> headers) {
        this.statusCode = statusCode;
        this.isSuccess = isSuccess;
        this.data = data;
        this.errorCode = errorCode;
        this.headers = headers;
    }

    public String toErrorMsg() {
        return "statusCode:" + statusCode + ",errorCode:" + errorCode + ",success:" + isSuccess;
    }
}
