package com.alibaba.android.tangle.sdk.platform.network;

/**
 * The answer to a sent message, as the native layer hands it to SendMessageCallbackX.onSuccess with
 * its SendMessageRequest. No field of it is read on the Java side.
 */
final public class SendMessageResponse {
}
