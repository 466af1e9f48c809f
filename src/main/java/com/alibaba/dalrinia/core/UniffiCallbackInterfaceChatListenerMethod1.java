package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceChatListenerMethod1 extends Callback {
    /**
     * JNA passes RustBuffer.ByValue as a struct by value, not as a pointer to it.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer.ByValue snapshot,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
