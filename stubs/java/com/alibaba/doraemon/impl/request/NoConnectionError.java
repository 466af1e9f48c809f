/*
 * Stand-in for the Doraemon framework's NoConnectionError (the maker's in-house Android library, not
 * served; its request layer follows Volley): the request could not reach the server.
 */
package com.alibaba.doraemon.impl.request;

public class NoConnectionError extends NetworkError {
    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}
