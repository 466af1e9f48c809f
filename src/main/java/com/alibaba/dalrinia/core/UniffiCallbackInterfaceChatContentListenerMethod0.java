package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceChatContentListenerMethod0 extends Callback {
    /**
     * Native code calls this with the handle that identifies the registered listener.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer.ByValue snapshot,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
