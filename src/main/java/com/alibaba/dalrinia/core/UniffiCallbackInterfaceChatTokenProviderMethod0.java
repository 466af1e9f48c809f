package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceChatTokenProviderMethod0 extends Callback {
    /**
     * workspaceId arrives by value, and the result is written into returnValue by reference.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer.ByValue workspaceId,@NonNull3 RustBuffer returnValue,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
