/*
 * Describes one lwp message request: a start line, a message id, multi-valued headers, payload
 * bytes, a timeout, a zipped flag and typed attributes. GaeaLwpNative.send, sendExt and
 * sendResponse take it, and CppProxy passes it to native code unchanged.
 */
package com.dingtalk.gaea.jni;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 消息请求结构体.
 * <p>
 * startLine 消息头第一行.
 * <p>
 * messageId LWP 请求/响应的消息 ID.
 * <p>
 * headers 自定义请求头.
 * <p>
 * payload 请求正文.
 * <p>
 * timeout 请求超时时间.
 * <p>
 * zipped 是否压缩.
 * <p>
 * attributes 该请求所携带的自定义属性.
 */
public final class GaeaRequest {

    public String startLine;

    public GaeaMessageId messageId;

    /**
     * Each header name maps to a list, so one name can carry several values; for example, one key
     * can hold an ArrayList of two strings.
     */
    public HashMap<String, ArrayList<String>> headers;

    public byte[] payload;

    /**
     * Defaults to 20_000 only in the no-argument constructor. The full constructor takes any value
     * as given, including 0 or a negative number.
     */
    public long timeout = 20_000;

    /** 是否压缩 */
    public boolean zipped = false;

    /** 该请求所携带的自定义属性. */
    public HashMap<AttributeKey, AttributeValue> attributes;

    /**
     * Unlike the no-argument constructor, this one does not keep the 20_000 timeout default, so
     * the caller must pass a timeout explicitly. The maps and payload are stored by reference.
     */
    public GaeaRequest(String startLine, GaeaMessageId messageId, HashMap<String, ArrayList<String>> headers,
            byte[] payload, long timeout, boolean zipped, HashMap<AttributeKey, AttributeValue> attributes) {
        this.startLine = startLine;
        this.messageId = messageId;
        this.headers = headers;
        this.payload = payload;
        this.timeout = timeout;
        this.zipped = zipped;
        this.attributes = attributes;
    }

    /**
     * Leaves timeout at 20_000, zipped false and every reference field null. headers and
     * attributes must be created before any entries are added.
     */
    public GaeaRequest() {
    }

    public HashMap<AttributeKey, AttributeValue> getAttributes() {
        return attributes;
    }

    public boolean isZipped() {
        return zipped;
    }

    public HashMap<String, ArrayList<String>> getHeaders() {
        return headers;
    }

    public GaeaMessageId getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getStartLine() {
        return startLine;
    }

    public long getTimeout() {
        return timeout;
    }

    @Override
    public String toString() {
        // Prints zipped under the key hasZip rather than under its field name.
        return "GaeaRequest{" + "startLine=" + startLine +
                ",messageId=" + messageId +
                ",headers=" + headers +
                ",payload=" + payload +
                ",timeout=" + timeout +
                ",hasZip=" + zipped +
                ",attributes=" + attributes +
                "}";
    }
}
