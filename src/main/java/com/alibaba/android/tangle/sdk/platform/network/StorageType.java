package com.alibaba.android.tangle.sdk.platform.network;

/**
 * Where a delta or snapshot carries its data; PAYLOAD, the default, means inline in the payload.
 */
public enum StorageType
{
    PAYLOAD
}
