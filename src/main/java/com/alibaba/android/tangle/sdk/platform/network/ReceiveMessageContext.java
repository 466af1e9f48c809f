package com.alibaba.android.tangle.sdk.platform.network;

/**
 * The context of a batch of received messages, as the native sync layer hands it with
 * ReceiveMessageData and to ReceiveMessageListener. No field of it is read on the Java side.
 */
final public class ReceiveMessageContext {
}
