package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceChatListenerMethod0 extends Callback {
    /**
     * Identical signature to Method1, but each remains its own callback type.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer.ByValue snapshot,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
