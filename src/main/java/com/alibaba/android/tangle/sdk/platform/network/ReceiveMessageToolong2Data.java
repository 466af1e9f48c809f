/*
 * Wraps a single ReceiveMessageToolong2Context and is the data argument of
 * SyncHandler.onReceiveMessageToolong2, which hands it to native code along with a callback.
 */
package com.alibaba.android.tangle.sdk.platform.network;

final public class ReceiveMessageToolong2Data {
    /* 消息上下文 */
    public ReceiveMessageToolong2Context context;

    public ReceiveMessageToolong2Data(ReceiveMessageToolong2Context context) {
        this.context = context;
    }
    public ReceiveMessageToolong2Context getContext() {
        return context;
    }

    @Override
    public String toString() {
        return "ReceiveMessageToolong2Data{" +
                "context=" + context +
                "}";
    }

    public ReceiveMessageToolong2Data() {}
}
