/*
 * Signals a server-side failure as a VolleyError, built empty, from a NetworkResponse, or from a
 * message.
 */
package com.alibaba.doraemon.impl.request;

public class ServerError extends VolleyError {

    public ServerError() {
        super();
    }
    public ServerError(final NetworkResponse response) {
        super(response);
    }
    public ServerError(String msg){
        super(msg,null);
    }
}
