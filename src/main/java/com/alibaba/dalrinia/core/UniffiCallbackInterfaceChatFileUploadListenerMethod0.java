package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceChatFileUploadListenerMethod0 extends Callback {
    /**
     * The event arrives by value as a RustBuffer, and the outcome is reported through
     * uniffiCallStatus.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer.ByValue event,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
