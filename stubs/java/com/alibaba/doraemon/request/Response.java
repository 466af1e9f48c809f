/*
 * Stand-in for the Doraemon framework's Response (the maker's in-house Android library, not served):
 * the result of a Request: status, headers and body.
 */
package com.alibaba.doraemon.request;

import java.util.Map;

public interface Response {
    Response clone();

    long dataLength();

    String getErrorDescription();

    RequestInputStream getResponseBody();

    String getResponseHeader(String key);

    Map<String, String> getResponseHeaders();

    int getStatusCode();

    boolean isSuccess();
}
