package com.alibaba.android.tangle.sdk.platform.network;

/**
 * The outcome of one received message; SUCCESS is the default.
 */
public enum ReceiveMessageStatus
{
    SUCCESS
}
