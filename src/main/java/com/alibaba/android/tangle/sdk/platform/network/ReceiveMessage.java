/*
 * Holds one received message: a status, a type string, a header map and a text body, with getters
 * that return the stored references themselves.
 */
package com.alibaba.android.tangle.sdk.platform.network;

import java.util.HashMap;

final public class ReceiveMessage {
    /**
     * This default holds for both constructors; only a non-null constructor argument replaces it.
     */
    public ReceiveMessageStatus status = ReceiveMessageStatus.SUCCESS;
    /* 消息类型 */
    public String type;
    /* 消息header */
    public HashMap<String, String> header;
    /* 消息体 */
    public String body;
    public ReceiveMessage(ReceiveMessageStatus status, String type, HashMap<String, String> header, String body) {
        // A null status leaves SUCCESS in place, so new ReceiveMessage(null, "t", h,
        // "b").getStatus() returns SUCCESS rather than null.
        if (status != null)
        {
            this.status = status;
        }
        this.type = type;
        this.header = header;
        this.body = body;
    }
    public String getBody() {
        return body;
    }
    public HashMap<String, String> getHeader() {
        return header;
    }
    public ReceiveMessageStatus getStatus() {
        return status;
    }
    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ReceiveMessage{" +
                "status=" + status +
                ",type=" + type +
                ",header=" + header +
                ",body=" + body +
                "}";
    }

    public ReceiveMessage() {}

}
