/*
 * Holds one received message with a binary body: status, type, header map and byte array, each
 * returned by reference from its getter.
 */
package com.alibaba.android.tangle.sdk.platform.network;

import java.util.HashMap;

final public class ReceiveMessageV2 {
    public ReceiveMessageStatus status = ReceiveMessageStatus.SUCCESS;
    /* 消息类型 */
    public String type;
    /* 消息header */
    public HashMap<String, String> header;
    /* 消息体 */
    public byte[] body;
    public ReceiveMessageV2(ReceiveMessageStatus status, String type, HashMap<String, String> header, byte[] body) {
        // A null status keeps SUCCESS, so new ReceiveMessageV2(null, "t", h, new
        // byte[]{1}).getStatus() returns SUCCESS.
        if (status != null)
        {
            this.status = status;
        }
        this.type = type;
        this.header = header;
        this.body = body;
    }
    public byte[] getBody() {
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
    /**
     * The array is concatenated as an object, so the output shows its type and identity hash
     * rather than its bytes.
     */
    @Override
    public String toString() {
        return "ReceiveMessageV2{" +
                "status=" + status +
                ",type=" + type +
                ",header=" + header +
                ",body=" + body +
                "}";
    }

    public ReceiveMessageV2() {}
}
