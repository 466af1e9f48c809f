package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceChatContentListenerMethod1 extends Callback {
    /**
     * listId arrives as a by-value RustBuffer, not as a Java String.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer.ByValue listId,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
