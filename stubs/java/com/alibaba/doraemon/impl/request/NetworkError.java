/*
 * Stand-in for the Doraemon framework's NetworkError (the maker's in-house Android library, not served;
 * its request layer follows Volley): a request failed on the network, with the response it got or
 * the failure's cause.
 */
package com.alibaba.doraemon.impl.request;

public class NetworkError extends VolleyError {
    public NetworkError(NetworkResponse response) {
        super(response);
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
