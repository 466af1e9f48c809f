package com.alibaba.android.tangle.sdk.platform.network;

/**
 * The state of a container; LIVED, the default, is a container in use.
 */
public enum ContainerStatus
{
    LIVED
}
