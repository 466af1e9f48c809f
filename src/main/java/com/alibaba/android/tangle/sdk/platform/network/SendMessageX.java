/*
 * Holds one outgoing message as a type, a header map and a text body, the same fields as a
 * received text message minus its status.
 */
package com.alibaba.android.tangle.sdk.platform.network;

import java.util.HashMap;

final public class SendMessageX {
    /* 消息类型 */
    public String type;
    /* 消息header */
    public HashMap<String, String> header;
    /* 消息体 */
    public String body;

    public SendMessageX(String type, HashMap<String, String> header, String body) {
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

    public String getType() {
        return type;
    }

    /**
     * Prints header through HashMap.toString, so entries appear as {key=value, ...} in the map's
     * iteration order.
     */
    @Override
    public String toString() {
        return "SendMessageX{" +
                "type=" + type +
                ",header=" + header +
                ",body=" + body +
                "}";
    }

    public SendMessageX() {}

}
