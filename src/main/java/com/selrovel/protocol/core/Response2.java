package com.selrovel.protocol.core;

import unnamed.AttributeKeys;
import unnamed.HttpRequest2;
import unnamed.NamedKey;
import unnamed.ProtocolMessage;
import unnamed.Slot;

/**
 * A long-link response: its payload is the status code, with headers, body and attributes like
 * any protocol message. A response built for a request carries the request's message id.
 */
public class Response2 extends ProtocolMessage<Integer, Object> {

    public Response2(Integer statusCode) {
        super(statusCode);
    }

    /** The status code, null when none was given. */
    public Integer getStatusCode() {
        return payload;
    }

    /** The status of the code; UNKNOWN when there is no code or no status has it. */
    public Constants.Status getStatus() {
        return payload == null ? Constants.Status.UNKNOWN : Constants.Status.fromCode(payload);
    }

    public String getId() {
        return getMessageIdString();
    }

    /** When the response reached this process (elapsed-realtime ms), 0 if not recorded. */
    public long getReplyTime() {
        return longAttr(AttributeKeys.TIMESTAMP);
    }

    /** When the client took the response off the link (elapsed-realtime ms), 0 if not recorded. */
    public long getDispatchTime() {
        return longAttr(AttributeKeys.CLIENT_RECV_TIME);
    }

    public long getSendTime() {
        return longAttr(AttributeKeys.CLIENT_SEND_TIME);
    }

    public long getRecvTime() {
        return longAttr(AttributeKeys.CLIENT_RECV_TIME);
    }

    private long longAttr(NamedKey<Long> key) {
        if (!hasAttribute(key)) {
            return 0;
        }
        Slot<Long> slot = attribute(key);
        Long value = slot.get();
        return value == null ? 0 : value;
    }

    /**
     * Starts a response to the request with the given status; it carries the request's message id
     * (none for a null request).
     */
    public static Builder newBuilder(HttpRequest2 request, Constants.Status status) {
        Response2 response = new Response2(status == null ? null : status.code);
        if (request != null) {
            response.setMessageId(request.getMessageId());
        }
        return new Builder(response);
    }

    public static Builder create(HttpRequest2 request, Constants.Status status) {
        return newBuilder(request, status);
    }

    public static Builder fromRequest(HttpRequest2 request, Constants.Status status) {
        return newBuilder(request, status);
    }

    public static Builder forRequest(HttpRequest2 request, Constants.Status status) {
        return newBuilder(request, status);
    }

    public static Builder forStatus(HttpRequest2 request, Constants.Status status) {
        return newBuilder(request, status);
    }

    public static Builder failed(HttpRequest2 request, Constants.Status status) {
        return newBuilder(request, status);
    }

    /** Holds the response being built. */
    public static class Builder {

        public final Response2 response;

        public Builder(Response2 response) {
            this.response = response;
        }
    }
}
