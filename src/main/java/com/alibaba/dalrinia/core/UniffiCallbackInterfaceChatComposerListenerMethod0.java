package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceChatComposerListenerMethod0 extends Callback {
    /**
     * This must stay a single-method interface, because JNA maps the native function pointer onto
     * that method.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer.ByValue snapshot,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
