/*
 * Groups a message context with a list of ReceiveMessage entries; the constructor stores the given
 * references as is, and the no-argument constructor leaves both fields null.
 */
package com.alibaba.android.tangle.sdk.platform.network;

import java.util.ArrayList;

final public class ReceiveMessageData {
    /* 消息上下文 */
    public ReceiveMessageContext context;
    /* 消息列表 */
    public ArrayList<ReceiveMessage> messages;

    public ReceiveMessageData(ReceiveMessageContext context, ArrayList<ReceiveMessage> messages) {
        this.context = context;
        this.messages = messages;
    }
    public ReceiveMessageContext getContext() {
        return context;
    }
    public ArrayList<ReceiveMessage> getMessages() {
        return messages;
    }

    /**
     * Prints the list through its own toString, so each ReceiveMessage appears in full.
     */
    @Override
    public String toString() {
        return "ReceiveMessageData{" +
                "context=" + context +
                ",messages=" + messages +
                "}";
    }

    public ReceiveMessageData() {}
}
