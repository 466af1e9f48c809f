package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceDingTalkAuthorizationCapabilityMethod0 extends Callback {
    /**
     * This completes asynchronously through uniffiCompleteCallback, and there is no call status
     * parameter to fill.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer.ByValue request,@NonNull3 UniffiForeignFutureCompleteRustBuffer uniffiCompleteCallback,long uniffiCallbackData,@NonNull3 UniffiForeignFuture uniffiOutReturn);
}
