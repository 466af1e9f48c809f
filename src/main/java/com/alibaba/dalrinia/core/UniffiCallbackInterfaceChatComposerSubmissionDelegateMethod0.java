package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceChatComposerSubmissionDelegateMethod0 extends Callback {
    /**
     * The request is passed by value, and the result is written into returnValue by reference.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer.ByValue request,@NonNull3 RustBuffer returnValue,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
