/*
 * Holds a response as an int status, a string header map and a byte body, and is the value
 * NestRequestListener.onSuccess receives.
 */
package com.dingtalk.nest.core_plugin;

import java.util.HashMap;

public final class NestResponse {
    /**
     * status starts at 0, and headers and body at null, unless the three-argument constructor
     * supplies them.
     */
    public int status = 0;
    public HashMap<String, String> headers;
    public byte[] body;
    public NestResponse(
            int status,
            HashMap<String, String> headers,
            byte[] body) {
        this.status = status;
        this.headers = headers;
        this.body = body;
    }

    public NestResponse() {}

    public byte[] getBody() {
        return body;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "NestResponse{" +
                "status=" + status +
                ",headers=" + headers +
                ",body=" + body +
                "}";
    }
}
