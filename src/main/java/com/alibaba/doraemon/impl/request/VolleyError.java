/*
 * Carries a request failure, optionally with the network response that caused it.
 */
package com.alibaba.doraemon.impl.request;

import java.net.HttpURLConnection;

/**
 * Exception style class encapsulating Volley errors
 */
public class VolleyError extends Exception {

    public NetworkResponse networkResponse;

    public VolleyError() {

    }

    public VolleyError(String exceptionMessage) {
        super(exceptionMessage);
    }

    public VolleyError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }

    public VolleyError(NetworkResponse response) {
        super(response.toErrorMsg());
        this.networkResponse = response;
    }

    public boolean isIgnoreRetry() {
        // True for any error with a response except a 408 timeout; false for errors without a
        // response.
        return networkResponse != null && networkResponse.statusCode != HttpURLConnection.HTTP_CLIENT_TIMEOUT;
    }

}
