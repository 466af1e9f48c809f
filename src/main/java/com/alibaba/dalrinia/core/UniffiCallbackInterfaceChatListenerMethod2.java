package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceChatListenerMethod2 extends Callback {
    /**
     * conversationId is a by-value struct, and uniffiOutReturn is an untyped native pointer.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer.ByValue conversationId,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
