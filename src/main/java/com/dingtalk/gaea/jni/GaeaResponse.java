/*
 * Holds one response as plain public fields: a status string, its message id, headers that map
 * each name to a list of values, a raw byte payload and a fromLocal flag. The full constructor
 * stores every argument by plain assignment, and the getters return those same references, so
 * changes made through a returned map or array show in this object.
 */
package com.dingtalk.gaea.jni;

import java.util.ArrayList;
import java.util.HashMap;

public final class GaeaResponse {

    public String status;

    public GaeaMessageId messageId;

    public HashMap<String,ArrayList<String>> headers;

    public byte[] payload;

    public boolean fromLocal;

    public GaeaResponse(
            String status,
            GaeaMessageId messageId,
            HashMap<String,ArrayList<String>> headers,
            byte[] payload,
            boolean fromLocal) {
        this.status = status;
        this.messageId = messageId;
        this.headers = headers;
        this.payload = payload;
        this.fromLocal = fromLocal;
    }

    public boolean isFromLocal() {
        return fromLocal;
    }

    public HashMap<String,ArrayList<String>> getHeaders() {
        return headers;
    }

    public GaeaMessageId getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // The payload is printed as the array's type and identity hash, not its bytes, while
        // headers print through the map's own toString.
        return "GaeaResponse{" +
                "status=" + status +
                ",messageId=" + messageId +
                ",headers=" + headers +
                ",payload=" + payload +
                ",fromLocal=" + fromLocal +
                "}";
    }

    /**
     * Only fromLocal is set here; status, messageId, headers and payload stay null until assigned.
     */
    public GaeaResponse() {
        fromLocal = false;
    }
}
