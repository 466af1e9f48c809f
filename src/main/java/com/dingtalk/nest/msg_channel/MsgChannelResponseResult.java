/*
 * Holds the reply to a channel call: a NestError and a byte payload, set together by one
 * constructor or left null by the other.
 */
package com.dingtalk.nest.msg_channel;

import com.dingtalk.nest.core.NestError;

public final class MsgChannelResponseResult {

    public NestError errorResult;

    public byte[] data;

    /**
     * Keeps both references without copying; nothing here checks either for null.
     */
    public MsgChannelResponseResult(NestError errorResult,
                                    byte[] data) {
        this.errorResult = errorResult;
        this.data = data;
    }

    public byte[] getData() {
        return this.data;
    }

    public NestError getErrorResult() {
        return this.errorResult;
    }

    @Override
    public String toString() {
        return "MsgChannelResponseResult{"
                + "errorResult=" + this.errorResult
                + ",data=" + this.data
                + "}";
    }

    public MsgChannelResponseResult() {
    }
}
