package com.alibaba.android.tangle.sdk.platform.network;

/**
 * The request for a container's latest content, as the native layer hands it back to
 * GetLatestContainerContentCallback with the response or the error. No field of it is read on the
 * Java side.
 */
final public class GetLatestContainerContentRequest {
}
