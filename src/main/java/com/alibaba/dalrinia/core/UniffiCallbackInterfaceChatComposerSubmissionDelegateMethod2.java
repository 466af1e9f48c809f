package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceChatComposerSubmissionDelegateMethod2 extends Callback {
    /**
     * Parameter order and types must match the native side exactly, because JNA cannot check
     * either.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer.ByValue conversationId,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
