/*
 * Bundles a uri, a string header map and a byte body, storing the references given and returning
 * those same references from the getters.
 */
package com.dingtalk.nest.core_plugin;

import java.util.HashMap;

public final class NestRequest {
    public String uri;
    public HashMap<String, String> headers;
    public byte[] body;
    public NestRequest(
            String uri,
            HashMap<String, String> headers,
            byte[] body) {
        this.uri = uri;
        this.headers = headers;
        this.body = body;
    }

    public NestRequest() {}

    public byte[] getBody() {
        return body;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public String toString() {
        // body prints as an array type and identity hash rather than its bytes, while headers
        // print as key=value pairs.
        return "NestRequest{" +
                "uri=" + uri +
                ",headers=" + headers +
                ",body=" + body +
                "}";
    }
}
