/*
 * Same shape as the text-body batch, but its list holds ReceiveMessageV2 entries whose bodies are
 * byte arrays; fields are stored by reference and stay null under the no-argument constructor.
 */
package com.alibaba.android.tangle.sdk.platform.network;

import java.util.ArrayList;

final public class ReceiveMessageDataV2 {
    /* 消息上下文 */
    public ReceiveMessageContext context;
    /* 消息列表 */
    public ArrayList<ReceiveMessageV2> messages;

    public ReceiveMessageDataV2(ReceiveMessageContext context, ArrayList<ReceiveMessageV2> messages) {
        this.context = context;
        this.messages = messages;
    }
    public ReceiveMessageContext getContext() {
        return context;
    }
    public ArrayList<ReceiveMessageV2> getMessages() {
        return messages;
    }

    /**
     * Each entry prints via ReceiveMessageV2.toString, so bodies show as array references, not
     * bytes.
     */
    @Override
    public String toString() {
        return "ReceiveMessageDataV2{" +
                "context=" + context +
                ",messages=" + messages +
                "}";
    }

    public ReceiveMessageDataV2() {}
}
