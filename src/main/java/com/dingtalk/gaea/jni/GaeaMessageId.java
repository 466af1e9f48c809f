package com.dingtalk.gaea.jni;

/**
 * The message id carried by a Gaea request or response: the id's prefix (first), which stays the
 * same over resends and matches a reply to its request (id), and the send sequence (second).
 */
public final class GaeaMessageId {

    public final String first;

    public final int second;

    public final String id;

    public GaeaMessageId(String first, int second) {
        this.first = first;
        this.second = second;
        this.id = first;
    }

    @Override
    public String toString() {
        return first + " " + second;
    }
}
