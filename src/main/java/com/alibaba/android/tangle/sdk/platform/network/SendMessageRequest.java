/*
 * Wraps the list of SendMessageX items to be sent; the list is stored and returned by reference,
 * and is null under the no-argument constructor.
 */
package com.alibaba.android.tangle.sdk.platform.network;

import java.util.ArrayList;

final public class SendMessageRequest {
    /* message列表，每项为{type,header,body}, body是对应的消息 */
    public ArrayList<SendMessageX> messages;

    public SendMessageRequest(ArrayList<SendMessageX> messages) {
        this.messages = messages;
    }
    public ArrayList<SendMessageX> getMessages() {
        return messages;
    }

    @Override
    public String toString() {
        return "SendMessageRequest{" +
                "messages=" + messages +
                "}";
    }

    public SendMessageRequest() {}

}
