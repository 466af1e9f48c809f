/*
 * Plain data holder for an HTTP reply: a status code, reason text, a list of GaeaHttpHeader
 * entries, raw body bytes and a request identifier, each with a getter.
 */
package com.dingtalk.gaea.http.jni;

import java.util.ArrayList;

public final class GaeaHttpResponse {

    /**
     * 0 after the no-argument constructor; the other fields stay null until set.
     */
    public int status = 0;

    public String reason;

    public ArrayList<GaeaHttpHeader> headers;

    /**
     * Stored by reference as given; toString prints the array object itself, not its bytes.
     */
    public byte[] payload;

    public String requestId;

    public GaeaHttpResponse() {
    }

    public GaeaHttpResponse(int status, String reason, ArrayList<GaeaHttpHeader> headers, byte[] payload,
                            String requestId) {
        this.status = status;
        this.reason = reason;
        this.headers = headers;
        this.payload = payload;
        this.requestId = requestId;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public ArrayList<GaeaHttpHeader> getHeaders() {
        return headers;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public String toString() {
        return "GaeaHttpResponse{" +
                "status=" + status +
                ",reason=" + reason +
                ",headers=" + headers +
                ",payload=" + payload +
                ",requestId=" + requestId +
                '}';
    }
}
